/*
 * Shows the stopwatches from a shared StopwatchListViewModel in a RecyclerView and turns taps,
 * drags, popup choices and bottom buttons into view-model calls. The items LiveData drives the
 * list: each emission picks a one-stopwatch adapter or a multi-item list adapter, diffs the new
 * items into it and adjusts the grid's column count. Other LiveData events from the view model
 * come back as toasts, share intents, navigation, dialogs or snackbars. Undoable changes pair
 * undoLastChange with dropUndoSnapshot under a key that must match the key the change was made
 * with. The drag helper is attached once and forwards to whichever adapter is current.
 */
package app.board
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.billing.BillingManager
import app.billing.UnlockFeature
import app.ui.ShareIntents
import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.welvitra.multistopwatch.ui.info.StopwatchInfoFragment
import logging.LogFacade
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.welvitra.multistopwatch.R
import java.util.concurrent.TimeUnit

class StopwatchListFragment : Fragment() {
    companion object {
        fun newInstance() = StopwatchListFragment()
    }

    /**
     * Replaced by the items observer when the list size crosses between one and several items, so
     * every method reads this field rather than keeping its own reference.
     */
    private lateinit var adapter: BaseStopwatchAdapter
    private var screenWidthDp = 0
    /**
     * Created once per view; updateStopwatches changes its spanCount and span lookup in place
     * instead of replacing it.
     */
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Scoped to the hosting activity by Koin, so the same instance outlives this fragment's view
     * and is returned to other fragments of that activity.
     */
    private val viewModel: StopwatchListViewModel by sharedViewModel()
    /**
     * Resolved from Koin when the fragment object is constructed, before any view exists.
     */
    private var timeSplitter: TimeSplitter = get()
    private var layoutType: LayoutMode = LayoutMode.GRID
    private val billing: BillingManager = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenWidthDp = requireActivity().resources.configuration.screenWidthDp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_stopwatch_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = layoutInflater

        // Starting adapter until the first items emission; the observer keeps it if that list has
        // exactly one stopwatch.
        adapter = SingleStopwatchAdapter(inflater, timeSplitter, ::onItemAction)

        // Follows whatever the starting adapter reports at this moment: a count of 0 or 1 gives a
        // single column.
        val numColumns = columnCount(adapter.itemCount)

        // Set the LayoutManager that
        // this RecyclerView will use.
        layoutManager = GridLayoutManager(activity, numColumns)

        // adapter instance is set to the
        // recyclerview to inflate the items.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_main)
        recyclerView.apply {
            // The RecyclerView's own size does not change with adapter content, which lets it skip
            // a full relayout on item changes.
            setHasFixedSize(true)
            adapter = this@StopwatchListFragment.adapter
            layoutManager = this@StopwatchListFragment.layoutManager
        }

        recyclerView.run {
            // Wraps the fragment rather than the adapter, so the touch helper built here still
            // reaches a later adapter after the observer swaps it.
            val callback = CurrentAdapterDragListener()
            val touchHelper = ItemTouchHelper(DragCallback(callback))
            touchHelper.attachToRecyclerView(this)
        }

        view.findViewById<View>(R.id.fab_add_stopwatch).setOnClickListener { viewModel.addStopwatch() }

        initBottomButtons(view)

        /*======================================================================================
         * Observers
         *====================================================================================*/
        viewModel.stopwatchesSavedEvent.observe(viewLifecycleOwner) { showSavedToast() }
        viewModel.showMillis.observe(viewLifecycleOwner) {
            LogFacade.warning("Updating show mills: $this")
            it?.let {
                adapter.setShowMillis(it)
            }
        }
        // Does nothing until both a list and the activity exist, because the list adapter needs a
        // Context.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            LogFacade.debug("Stopwatch list changed: ${items?.size}")
            val context = activity
            if (items != null && context != null) {
                // The adapter is rebuilt only when its type must change; later emissions of the
                // same size class reuse it and rely on the diff below.
                if (items.size == 1) {
                    if (adapter !is SingleStopwatchAdapter) {
                        adapter = SingleStopwatchAdapter(layoutInflater, timeSplitter, ::onItemAction)
                        // A fresh adapter does not know the current millis setting, so it is
                        // copied from the LiveData, defaulting to true when none was emitted yet.
                        adapter.setShowMillis(viewModel.showMillis.value ?: true)
                        recyclerView.adapter = adapter
                        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        recyclerView.setPadding(0, 0, 0, 0)
                    }
                } else {
                    if (LayoutMode.GRID == layoutType) {
                        if (adapter !is StopwatchListAdapter) {
                            adapter = StopwatchListAdapter(layoutInflater, timeSplitter, context, ::onItemAction, viewModel::numberItems)
                            adapter.setShowMillis(viewModel.showMillis.value ?: true)
                            recyclerView.adapter = adapter
                            // The padding is a dimension in pixels, truncated to an Int and
                            // applied on all four sides; the single layout sets it back to zero.
                            val padding = resources.getDimension(R.dimen.list_padding).toInt()
                            recyclerView.setPadding(padding, padding, padding, padding)
                        }
                    } else {
                        if (adapter !is StopwatchListAdapter) {
                            adapter = StopwatchListAdapter(layoutInflater, timeSplitter, context, ::onItemAction, viewModel::numberItems)
                            recyclerView.adapter = adapter
                            val padding = resources.getDimension(R.dimen.list_padding).toInt()
                            recyclerView.setPadding(padding, padding, padding, padding)
                        }
                    }
                }

                // Runs for every non-null emission, whether or not the adapter was just swapped.
                updateStopwatches(items)
            }
        }
        viewModel.shareTextEvent.observe(viewLifecycleOwner) { text ->
            val context = activity
            if (context != null) {
                try {
                    context.startActivity(ShareIntents.create(text))
                } catch (e: Exception) {
                    Toast.makeText(context, R.string.shareFailed, Toast.LENGTH_LONG).show()
                    LogFacade.info(e)
                }
            }
        }
        viewModel.limitReachedEvent.observe(viewLifecycleOwner) {
            showSnackbar { container ->
                Snackbar.make(container, getString(R.string.stopwatch_limit_reached), Snackbar.LENGTH_LONG)
                    .setAction(R.string.buy) {
                        showUnlockPrompt()
                    }
            }
        }
        viewModel.stopwatchDeletedEvent.observe(viewLifecycleOwner) {
            showStopwatchDeletedSnackbar(it.name, it.id)
        }
        viewModel.stopwatchResetEvent.observe(viewLifecycleOwner) {
            showStopwatchResetSnackbar(it.name, it.id)
        }
        // Replaces one item in place and redraws only that row, without a diff; the index must be
        // valid for the adapter's current list.
        viewModel.stopwatchUpdatedEvent.observe(viewLifecycleOwner) { (index, item) ->
            adapter.items[index] = item
            adapter.notifyItemChanged(index)
        }
        viewModel.stopToSaveEvent.observe(viewLifecycleOwner) {
            showSaveSnackbar()
        }
    }

    /**
     * The diff must be computed while the adapter still holds the old list, because the same list
     * object is then cleared and refilled with the new items.
     */
    private fun updateStopwatches(timers: List<ListItem>) {
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            StopwatchDiffCallback(adapter.items, timers)
        )
        adapter.items.clear()
        adapter.items.addAll(timers)
        val newNumColumns = columnCount(adapter.items.size)
        // The span lookup is only installed when the column count changes, so until then the
        // layout manager gives each position one span.
        if (newNumColumns != layoutManager.spanCount) {
            layoutManager.spanCount = newNumColumns
            layoutManager.spanSizeLookup = FooterSpanSizeLookup(newNumColumns)
        }

        // Dispatched last, after items and columns match the new list, so the adapter's change
        // notifications run against its final contents.
        result.dispatchUpdatesTo(adapter)
    }

    // A single stopwatch takes the whole width, more use two columns
    private fun columnCount(itemCount: Int): Int {
        // For example, 0 or 1 stopwatch gives 1 column and 3 stopwatches give 2.
        return when (itemCount) {
            0 -> 1
            1 -> 1
            else -> 2
        }
    }

    private fun initBottomButtons(view: View) {
        view.findViewById<View>(R.id.times_button).setOnClickListener {
            // Stops every stopwatch at the same click time, so all of them end on one timestamp.
            viewModel.stopAllStopwatches(System.currentTimeMillis())
        }
        view.findViewById<View>(R.id.reset_button).setOnClickListener {
            viewModel.apply {
                // The change is made first under key -1 and the snackbar then offers to undo it.
                resetAllStopwatches(-1)
                showSnackbar { container ->
                    Snackbar.make(container, R.string.stopwatches_reset, Snackbar.LENGTH_LONG)
                        .apply {
                            // onDismissed also fires after the undo action is pressed, so
                            // undoLastChange runs first and then dropUndoSnapshot(-1). The key -1
                            // matches the one passed to resetAllStopwatches; no stopwatch id is negative.
                            addCallback(object : Snackbar.Callback() {
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    if (event != DISMISS_EVENT_CONSECUTIVE)
                                        dropUndoSnapshot(-1)
                                }
                            })
                        }
                        .setAction(R.string.undo) {
                            undoLastChange()
                        }
                }
            }
        }
        // Starts every stopwatch with one shared start time taken at the click.
        view.findViewById<View>(R.id.save_button).setOnClickListener {
            viewModel.startAllStopwatches(System.currentTimeMillis())
        }
        view.findViewById<View>(R.id.share_button).setOnClickListener {
            showOptionsPopup(view, it)
        }
    }

    private fun showOptionsPopup(root: View, anchor: View) {
        val popup = StopwatchPopup(anchor.context)
        // The popup layout depends on the adapter type, so the one-stopwatch popup and the list
        // popup can offer different items.
        val popupLayout = if (adapter is SingleStopwatchAdapter) R.layout.popup_single_stopwatch else R.layout.popup_stopwatch_list
        val popupContent = (context as Activity).layoutInflater
            .inflate(popupLayout, null)
        // Looked up as nullable because not every popup layout has this item; a missing item just
        // gets no listener.
        popupContent.findViewById<View?>(R.id.edit_time_item)?.setOnClickListener {
            popup.dismiss()
            (adapter as? SingleStopwatchAdapter)?.getFirstItem()?.entity?.also {
                showTimePicker(it.id)
            }
        }
        popupContent.findViewById<View?>(R.id.share_item)?.setOnClickListener {
            popup.dismiss()
            // While any stopwatch runs, sharing waits for the user to confirm through the snackbar
            // action; otherwise it shares at once.
            if (viewModel.hasRunningStopwatch()) {
                showSnackbar { container ->
                    Snackbar.make(container, getString(R.string.share_running_stopwatches), Snackbar.LENGTH_LONG)
                        .setAction(R.string.share_anyway) {
                            viewModel.shareStopwatches()
                        }
                }
            } else {
                viewModel.shareStopwatches()
            }
        }
        popupContent.findViewById<View?>(R.id.clear_item)?.setOnClickListener {
            popup.dismiss()
            viewModel.apply {
                // Key -2 keeps the clear-all snapshot apart from the reset-all one under -1.
                clearAllStopwatches(-2)
                showSnackbar { container ->
                    Snackbar.make(container, R.string.stopwatches_cleared, Snackbar.LENGTH_LONG)
                        .apply {
                            // Same order as the reset snackbar: undo flushes, and every dismissal,
                            // including after undo, clears the pending save with key -2, matching
                            // clearAllStopwatches(-2).
                            addCallback(object : Snackbar.Callback() {
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    if (event != DISMISS_EVENT_CONSECUTIVE)
                                        dropUndoSnapshot(-2)
                                }
                            })
                        }
                        .setAction(R.string.undo) {
                            undoLastChange()
                        }
                }
            }
        }
        // Looked up without a null check, so each popup layout must contain a save item.
        popupContent.findViewById<View>(R.id.save_item).setOnClickListener {
            popup.dismiss()
            if (!viewModel.hasRunningStopwatch()) {
                // Saving needs all stopwatches stopped; otherwise the snackbar offers to stop them
                // first.
                val fragment = SaveStopwatchesDialog.newInstance()
                fragment.show(parentFragmentManager, "SaveStopwatchesDialog")
            } else {
                showSaveSnackbar()
            }
        }
        popup.showAnchored(anchor, root, popupContent)
    }

    private fun onItemAction(id: Long, index: Int, action: StopwatchAction) {
        // Routes each action from an adapter row to the view model or to a dialog, passing the
        // row's id and, where needed, its index or click time.
        when (action) {
            is StopwatchAction.Click -> viewModel.toggleStopwatch(id, index, action.timeClicked)
            is StopwatchAction.OpenInfo -> openStopwatchInfo(id)
            is StopwatchAction.Reset -> viewModel.resetStopwatch(id)
            is StopwatchAction.Delete -> viewModel.deleteStopwatch(id)
            is StopwatchAction.SetTime -> showTimePicker(id)
            is StopwatchAction.Lap -> viewModel.addLap(id, action.timeClicked)
            is StopwatchAction.Unlock -> showUnlockPrompt()
            is StopwatchAction.Rename -> {
                // The dialog gets the id and current name taken from the action's item, not from
                // the adapter's list.
                val renameModel = StopwatchRenameEntity(action.item.id, action.item.name)
                val fragment = StopwatchRenameDialog.newInstance(renameModel)
                fragment.show(parentFragmentManager, null)
            }
        }
    }

    private fun openStopwatchInfo(id: Long) {
        // createArgs is called inside the companion's scope, so it resolves as a member or
        // extension defined there.
        val infoArgs = with(StopwatchInfoFragment.Companion) { createArgs(id) }
        findNavController().navigate(R.id.action_open_info, infoArgs)
    }

    /*======================================================================================
    * View control
    *====================================================================================*/

    private fun showUnlockPrompt() {
        val activity = activity
        if (activity != null) {
            // The purchase flow reports false when it cannot start, and only then is an error
            // snackbar shown.
            val result = billing.startPurchaseFlow(activity, UnlockFeature.UNLOCK_APP)
            if (!result) {
                showSnackbar { container ->
                    Snackbar.make(
                        container,
                        R.string.historyPurchaseError,
                        Snackbar.LENGTH_LONG
                    )
                }
            }
        }
    }

    private fun showStopwatchDeletedSnackbar(name: String, id: Long) {
        showSnackbar { container ->
            Snackbar.make(container, getString(R.string.stopwatch_deleted, name), Snackbar.LENGTH_LONG)
                .apply {
                    addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            // The pending-save key is the stopwatch id as an Int. It is cleared on
                            // each dismissal, including after undo, but not when a newer snackbar
                            // pushes this one out: its change is the pending one now.
                            if (event != DISMISS_EVENT_CONSECUTIVE)
                                viewModel.dropUndoSnapshot(id.toInt())
                        }
                    })
                }
                .setAction(R.string.undo) {
                    viewModel.undoLastChange()
                }
        }
    }

    /**
     * Same undo pattern as the delete snackbar, keyed by the stopwatch id as an Int.
     */
    private fun showStopwatchResetSnackbar(name: String, id: Long) {
        showSnackbar { container ->
            Snackbar.make(container, getString(R.string.stopwatch_reset, name), Snackbar.LENGTH_LONG)
                .apply {
                    addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            if (event != DISMISS_EVENT_CONSECUTIVE)
                                viewModel.dropUndoSnapshot(id.toInt())
                        }
                    })
                }
                .setAction(R.string.undo) {
                    viewModel.undoLastChange()
                }
        }
    }

    /**
     * Offers undo for a time edit; the key is the edited stopwatch's id as an Int, like the delete
     * and reset snackbars.
     */
    private fun showTimeChangedSnackbar(id: Long) {
        showSnackbar { container ->
            Snackbar.make(container, getString(R.string.stopwatch_time_changed), Snackbar.LENGTH_LONG)
                .apply {
                    addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            if (event != DISMISS_EVENT_CONSECUTIVE)
                                viewModel.dropUndoSnapshot(id.toInt())
                        }
                    })
                }
                .setAction(R.string.undo) {
                    viewModel.undoLastChange()
                }
        }
    }

    /*======================================================================================
    * Event Handlers
    *====================================================================================*/

    private fun showTimePicker(id: Long) {
        val context = activity
        if (context != null) {
            // The dialog's fields are summed into milliseconds, for example 1 h 2 min 3 s 4 ms
            // gives 3,600,000 + 120,000 + 3,000 + 4 = 3,723,004.
            val dialog = EditTimeDialogFragment { time ->
                viewModel.updateStopwatchTime(
                    id,
                    TimeUnit.HOURS.toMillis(time.hours) +
                            TimeUnit.MINUTES.toMillis(time.minutes) +
                            TimeUnit.SECONDS.toMillis(time.seconds) +
                            time.millis
                )
                // Shown after the update is requested, so its undo action reverts this edit.
                showTimeChangedSnackbar(id)
            }
            dialog.show(parentFragmentManager, "timePickerDialog")
        }
    }

    private fun showSavedToast() {
        // Skipped when the fragment is no longer attached to an activity.
        activity?.let { Toast.makeText(it, R.string.stopwatches_saved, Toast.LENGTH_SHORT).show() }
    }

    /*
     * SaveStopwatches button control
     */

    private fun showSaveSnackbar() {
        // Reached both from the save popup item and from the view model's stopToSaveEvent.
        showSnackbar { container ->
            Snackbar.make(
                container,
                getString(R.string.stop_stopwatches_to_save),
                Snackbar.LENGTH_LONG
            ).setAction(R.string.stop_and_save) {
                viewModel.stopAllStopwatches(System.currentTimeMillis())
                // The save dialog opens right after the stop request, without waiting for a new
                // list emission.
                fragmentManager?.also { fm ->
                    val fragment = SaveStopwatchesDialog.newInstance()
                    fragment.show(fm, "SaveStopwatchesDialog")
                }
            }
        }
    }

    /**
     * Drag events go to the current adapter only if it implements DragListener; otherwise they are
     * dropped.
     */
    private inner class CurrentAdapterDragListener : DragListener {
        override fun onOrderChanged() {
            (adapter as? DragListener)?.onOrderChanged()
        }

        override fun onItemMoved(from: Int, to: Int): Boolean {
            (adapter as? DragListener)?.onItemMoved(from, to)
            // Reports every move as accepted, whether or not the current adapter handled it.
            return true
        }
    }


    /**
     * Gives the position one past the last stopwatch the full row width when there is more than
     * one column.
     */
    private inner class FooterSpanSizeLookup(
        private val newNumColumns: Int
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // For example, with 3 stopwatches and 2 columns, positions 0 to 2 take one span each
            // and position 3 takes both; with a single column every position takes 1.
            return if (newNumColumns > 1 && position == adapter.items.size) {
                newNumColumns
            } else {
                1
            }
        }
    }
}
