/*
 * Shows each stopwatch as a card in a RecyclerView list, followed by one extra footer row, and
 * lets cards be reordered by dragging. The row type is 0 for an EntityItem card, 1 for a
 * placeholder that carries an add button and 2 for the footer at position items.size. Each running
 * card gets its own 100 ms ElapsedTimer launched in scope. Its Job sits in the card view's tag, so
 * the next bind or a stop tap can cancel it. Taps and menu choices go to itemActionListener; drag
 * moves edit items directly, and onOrderChanged hands the list to onStopwatchesReorderedCallback.
 */
package app.board
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.welvitra.multistopwatch.R
import app.ui.BaseViewHolder
import app.ui.ElapsedTimer
import kotlin.math.hypot
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StopwatchListAdapter(
    private val inflater: LayoutInflater,
    private val converter: TimeSplitter,
    context: Context,
    private val itemActionListener: (Long, Int, StopwatchAction) -> Unit,
    private val onStopwatchesReorderedCallback: (List<ListItem>) -> Unit
) : BaseStopwatchAdapter(), DragListener {

    /**
     * Ring colors are picked by adapter position, so they follow the slot rather than the
     * stopwatch.
     */
    private val palette = GradientCycler(context)

    private fun bindCardActions(
        holder: StopwatchCardViewHolder,
        position: Int,
        item: StopwatchViewEntity
    ) {
        // A tap on the card body asks for the stopwatch's info with the position captured at bind
        // time.
        holder.view.setOnClickListener {
            itemActionListener(item.id, position, StopwatchAction.OpenInfo.INSTANCE)
        }

        val menu = holder.stopwatchMenu
        holder.menuButton.setOnClickListener {
            // The final radius is the card's diagonal, so a circle grown from one corner reaches
            // the far corner; a 300×400 card gives hypot(300, 400) = 500.
            val finalRadius = hypot(
                holder.view.width.toDouble(),
                holder.view.height.toDouble()
            ).toFloat()
            with(holder) {
                // The menu is made visible before the animation starts. The reveal is centred at
                // (view.width, view.height) in the menu's coordinates and grows from radius 0.
                stopwatchMenu.isVisible = true
                val circularReveal = ViewAnimationUtils.createCircularReveal(
                    menu,
                    view.width,
                    view.height,
                    0f,
                    finalRadius
                )
                circularReveal.start()
            }
        }

        updateStateIcons(holder, item.state)
        holder.gridStartStopControl.setOnClickListener {
            val timeStamp = System.currentTimeMillis()
            val state = item.state
            // Stopping a running card cancels its ticker and freezes the text at the tap
            // timestamp, the same value sent in Click.
            if (state is StopwatchState.InProgress) {
                val tickJob = holder.view.tag as? Job
                tickJob?.cancel()
                renderTime(holder.stopwatchInfoTimeText, converter.split(timeStamp - state.startedTime))
            }
            updateStateIcons(holder, state)
            itemActionListener(
                item.id,
                holder.bindingAdapterPosition,
                StopwatchAction.Click(timeStamp)
            )
        }

        // The lap badge shows only for a positive count; isGone hides it without keeping its
        // space.
        if (item.lapCount > 0) {
            holder.lapsCountView.isVisible = true
            holder.lapsCountView.text = item.lapCount.toString()
        } else {
            holder.lapsCountView.isGone = true
        }
        // Lap taps send the position captured at bind time and the tap time.
        holder.lapAction.setOnClickListener {
            itemActionListener(
                item.id,
                position,
                StopwatchAction.Lap(System.currentTimeMillis())
            )
        }
    }

    private fun updateStateIcons(holder: StopwatchCardViewHolder, state: StopwatchState) {
        if (state is StopwatchState.InProgress) {
            holder.gridStopAction.isVisible = true
            holder.gridStartAction.isGone = true
        } else {
            holder.gridStopAction.isGone = true
            holder.gridStartAction.isVisible = true
        }
    }

    private fun bindMenuButtons(
        holder: StopwatchCardViewHolder,
        position: Int,
        item: StopwatchViewEntity
    ) {
        // Each bind starts with the menu closed, so a recycled card never shows a menu left open
        // from the stopwatch it showed before.
        holder.stopwatchMenu.isGone = true
        holder.closeMenuAction.setOnClickListener {
            holder.stopwatchMenu.isGone = true
        }

        // Each menu action forwards first and then closes the menu; Rename carries the whole bound
        // entity rather than just its id.
        holder.menuStopwatchSetTime.setOnClickListener {
            itemActionListener(
                item.id,
                position,
                StopwatchAction.SetTime.INSTANCE
            )
            holder.stopwatchMenu.isGone = true
        }
        holder.menuStopwatchReset.setOnClickListener {
            itemActionListener(
                item.id,
                position,
                StopwatchAction.Reset.INSTANCE
            )
            holder.stopwatchMenu.isGone = true
        }
        holder.menuStopwatchDelete.setOnClickListener {
            itemActionListener(
                item.id,
                position,
                StopwatchAction.Delete.INSTANCE
            )
            holder.stopwatchMenu.isGone = true
        }
        holder.menuStopwatchRename.setOnClickListener {
            itemActionListener(
                item.id,
                position,
                StopwatchAction.Rename(item)
            )
            holder.stopwatchMenu.isGone = true
        }
    }

    private fun bindTimer(holder: StopwatchCardViewHolder, item: StopwatchViewEntity) {
        // Cancels the Job left in the tag by the previous bind, so only the new ticker writes into
        // this view.
        val job = holder.view.tag as? Job
        job?.cancel()
        val state = item.state
        val gradientRing = holder.progressRing

        when (state) {
            is StopwatchState.InProgress -> {
                // Each tick, every 100 ms, redraws the time and the ring from the elapsed value
                // since startedTime.
                val ticker = ElapsedTimer(
                    intervalMillis = 100,
                    startTimeMillis = state.startedTime,
                    listener = { elapsed ->
                        renderTime(
                            holder.stopwatchInfoTimeText,
                            converter.split(elapsed)
                        )
                        updateGradient(gradientRing, elapsed, state)
                    }
                )
                // The Job is stored in the tag for the next bindTimer or a stop tap to cancel.
                holder.view.tag = scope.launch {
                    ticker.run()
                }
            }

            is StopwatchState.Stopped -> {
                // A stopped card is drawn once from timeLeft and gets no timer.
                renderTime(
                    holder.stopwatchInfoTimeText,
                    converter.split(state.timeLeft)
                )
                updateGradient(gradientRing, state.timeLeft, state)
            }
        }
    }

    private fun onAddClick(view: View) {
        // No stopwatch is involved, so both the id and the position are sent as -1.
        itemActionListener(-1L, -1, StopwatchAction.Unlock.INSTANCE)
    }

    override fun onOrderChanged() {
        // Reports the order of items after onItemMoved has applied each move.
        onStopwatchesReorderedCallback(this.items)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        // Moves in two steps on the same list: moving 0 to 2 in [A, B, C] gives [B, C] and then
        // [B, C, A]. notifyItemMoved animates the move without a rebind, and returning true
        // accepts every move.
        this.items.removeAt(fromPosition)
            .also {
                this.items.add(toPosition, it)
                notifyItemMoved(fromPosition, toPosition)
            }
        return true
    }

    // One extra trailing row after the stopwatch items.
    override fun getItemCount(): Int {
        return this.items.size + 1
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Type 0 cards bind their name, colors, menu, actions and timer, and type 1 placeholders
        // only get the add button. The type 2 footer needs no binding.
        if (viewHolder.getItemViewType() == 0) {
            // For type 0 rows, the adapter position indexes items directly.
            val item = (this.items[position] as ListItem.EntityItem).entity
            val holder = viewHolder as StopwatchCardViewHolder
            holder.progressRing.apply {
                val (startColor, endColor) = palette.getGradientAt(position)
                this.startColor = startColor
                this.endColor = endColor
            }
            holder.stopwatchNameView.text = item.name
            bindMenuButtons(holder, position, item)
            bindCardActions(holder, position, item)
            bindTimer(holder, item)
        } else if (viewHolder.getItemViewType() == 1) {
            viewHolder.view.findViewById<View>(R.id.addButton)!!.apply {
                setOnClickListener {
                    onAddClick(it)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at items.size, one past the last item, which matches the extra row from
        // getItemCount. The when covers both kinds of ListItem.
        return if (position == this.items.size) {
            2
        } else {
            when (this.items[position]) {
                is ListItem.EntityItem -> 0
                is ListItem.Placeholder -> 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than 0 and 1, including the footer's 2, gets the footer layout.
        return when (viewType) {
            0 -> {
                val layout = inflater.inflate(
                    R.layout.stopwatch_item,
                    parent,
                    false
                )
                StopwatchCardViewHolder(layout)
            }

            1 -> {
                val layout = inflater.inflate(
                    R.layout.placeholder_item,
                    parent,
                    false
                )
                BaseViewHolder(layout)
            }

            else -> {
                val layout = inflater.inflate(
                    R.layout.footer_item,
                    parent,
                    false
                )
                BaseViewHolder(layout)
            }
        }
    }
}
