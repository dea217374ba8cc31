/*
 * Shows the history records from HistoryListViewModel in a RecyclerView and sends row actions
 * back. Opening details, making stopwatches, favourite toggles and sharing go to the view model or
 * to navigation, while delete and rename open dialogs. The LiveData observers added in
 * onViewCreated drive the adapter, the buy button, the favourites checkbox, the share sheet and
 * the board switch, so the adapter must exist before they are added. A delete confirmed in the
 * dialog arrives through the activity-scoped SharedHistoryViewModel. The record is hidden at once
 * and is committed through confirmDelete when its snackbar closes without undo.
 */
package com.welvitra.multistopwatch.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.billing.BillingManager
import app.billing.UnlockFeature
import app.history.HistoryAdapter
import app.history.HistoryDiffCallback
import app.history.HistoryViewEntity
import app.history.HistoryListViewModel
import app.history.SharedHistoryViewModel
import app.ui.ShareIntents
import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import logging.LogFacade
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.welvitra.multistopwatch.R

/**
 * The list of saved history records: a page of the home pager and a destination of the main menu.
 */
class HistoryListFragment : Fragment() {

    private val viewModel: HistoryListViewModel by viewModel()

    // Scoped to the activity, as in HistoryRecordDeleteDialog, which publishes the id to delete.
    private val sharedViewModel: SharedHistoryViewModel by sharedViewModel()

    /**
     * Resolved from Koin when the fragment is constructed, not on first use.
     */
    private val billing: BillingManager = get()

    /**
     * Assigned in onViewCreated before any observer is added, because showItems and the favourite
     * filter observer both use it.
     */
    private lateinit var adapter: HistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_history_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callbacks are positional, so their order must match HistoryAdapter's constructor.
        // Delete does not touch the view model here; the dialog publishes the id, which comes back
        // through the deleteRequest observer below.
        adapter = HistoryAdapter(
            false,
            layoutInflater,
            { item: HistoryViewEntity -> openDetails(item) },
            { id: Long -> viewModel.createStopwatches(id) },
            { id: Long -> with(HistoryRecordDeleteDialog.Companion) { newInstance(id) }.show(childFragmentManager, DELETE_DIALOG_TAG) },
            { id: Long, checked: Boolean -> viewModel.toggleFavourite(id, checked) },
            { id: Long, name: String -> with(RenameHistoryRecordDialog.Companion) { newInstance(name, id) }.show(childFragmentManager, RENAME_DIALOG_TAG) },
            { id: Long, name: String -> viewModel.shareHistoryRecord(id, name) },
        )
        ViewCompat.requireViewById<RecyclerView>(view, R.id.historyList).adapter = adapter

        val favouritesOnly = ViewCompat.requireViewById<CheckBox>(view, R.id.favouritesOnlyCheck)
        favouritesOnly.setOnCheckedChangeListener { _, checked -> viewModel.setFavouritesOnly(checked) }
        val buyButton = ViewCompat.requireViewById<View>(view, R.id.buyButton)
        buyButton.setOnClickListener { showUnlockPrompt() }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel.historyItems.observe(viewLifecycleOwner) { items -> showItems(items) }
        viewModel.buyViewVisible.observe(viewLifecycleOwner) { visible ->
            buyButton.visibility = if (visible == true) View.VISIBLE else View.GONE
        }
        // The favourites filter and the rows' favourite toggles come with the unlock.
        viewModel.favouriteFilterState.observe(viewLifecycleOwner) { enabled ->
            favouritesOnly.visibility = if (enabled == true) View.VISIBLE else View.GONE
            adapter.setSelectionMode(enabled == true)
            // A mode change leaves the items equal, so a diff would report nothing;
            // notifyDataSetChanged rebinds every row instead.
            adapter.notifyDataSetChanged()
        }
        viewModel.shareTextEvent.observe(viewLifecycleOwner) { text -> share(text) }
        viewModel.stopwatchesCreatedEvent.observe(viewLifecycleOwner) { showBoard() }
        // The event is untyped, so the id is cast to Long; a null value is ignored.
        sharedViewModel.deleteRequest.observe(viewLifecycleOwner) { id -> if (id != null) deleteWithUndo(id as Long) }
    }

    override fun onResume() {
        super.onResume()
        // The pager keeps this page while records are saved on the board: reload, so the buy
        // view follows the record count.
        viewModel.setFavouritesOnly(requireView().findViewById<CheckBox>(R.id.favouritesOnlyCheck).isChecked)
    }

    private fun showItems(items: List<HistoryViewEntity>) {
        @Suppress("UNCHECKED_CAST")
        val current = adapter.items as MutableList<HistoryViewEntity>
        // The callback gets a copy of the old items, because the adapter's own list is refilled
        // before the diff is dispatched. For example, old [A, B] and new [B, C] dispatch a removal
        // of A and an insertion of C.
        val diff = DiffUtil.calculateDiff(HistoryDiffCallback(ArrayList(current), items))
        current.clear()
        current.addAll(items)
        // The list is replaced before dispatching, so rows bound by the dispatched updates read
        // the new items.
        diff.dispatchUpdatesTo(adapter)
    }

    private fun openDetails(item: HistoryViewEntity) {
        findNavController().navigate(
            R.id.historyRecordDetailsFragment,
            with(HistoryRecordDetailsFragment.Companion) { createArguments(item.id, item.name) },
        )
    }

    private fun share(text: String) {
        // When no app can take the send intent, startActivity throws; the user gets a toast and
        // the error is logged instead of crashing.
        try {
            startActivity(ShareIntents.create(text))
        } catch (e: Exception) {
            Toast.makeText(context, R.string.shareFailed, Toast.LENGTH_LONG).show()
            LogFacade.info(e)
        }
    }

    /**
     * The record is hidden at once; the undo action restores it, any other dismissal deletes it.
     */
    private fun deleteWithUndo(id: Long) {
        // The record is hidden before the snackbar appears, so the row disappears at once.
        viewModel.markAsDeleted(id)
        showSnackbar { container ->
            Snackbar.make(container, R.string.historyRecordDeleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo) { viewModel.undoPendingDelete() }
                .addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        // Every other dismissal deletes the record, including timeout, a swipe, or
                        // a later delete's snackbar replacing this one.
                        if (event != DISMISS_EVENT_ACTION) {
                            viewModel.confirmDelete(id)
                        }
                    }
                })
        }
    }

    /**
     * Shows the board with the stopwatches made from a record: the first page of the home pager,
     * or, when opened from the main menu, the start destination.
     */
    private fun showBoard() {
        val pager = parentFragment?.view?.findViewById<ViewPager>(R.id.pager)
        // The pager is found only when the parent fragment's view holds one, which is the case
        // when this list is a page of the home pager.
        if (pager != null) {
            pager.currentItem = 0
        } else {
            val navController = findNavController()
            // With inclusive set to false, everything above the start destination is popped and
            // the start destination stays on top.
            navController.popBackStack(navController.graph.startDestination, false)
        }
    }

    private fun showUnlockPrompt() {
        // Without an attached activity no purchase can start, so nothing happens.
        val activity = activity ?: return
        // A false result means the purchase flow did not start, and the user is told by a
        // snackbar.
        if (!billing.startPurchaseFlow(activity, UnlockFeature.UNLOCK_APP)) {
            showSnackbar { container -> Snackbar.make(container, R.string.historyPurchaseError, Snackbar.LENGTH_LONG) }
        }
    }

    private companion object {
        const val DELETE_DIALOG_TAG = "deleteHistoryRecord"
        const val RENAME_DIALOG_TAG = "renameHistoryRecord"
    }
}
