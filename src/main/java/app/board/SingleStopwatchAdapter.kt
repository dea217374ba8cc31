/*
 * Shows one stopwatch, always the first entry of items, in a single large card, and keeps its time
 * moving while it runs. bindState cancels the Job kept in the card view's tag. For a running
 * stopwatch it then swaps in a new 50 ms ElapsedTimer through replaceTicker, launches it in scope
 * and stores the new Job back in the tag, so the next bind or a start/stop tap can cancel it. A
 * stopped stopwatch is drawn once from timeLeft. Taps on start/stop, lap and reset change nothing
 * here; they go to itemActionListener with the item id and a StopwatchAction carrying the tap
 * time.
 */
package app.board
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.welvitra.multistopwatch.R
import app.ui.BaseViewHolder
import app.ui.ElapsedTimer
import com.welvitra.multistopwatch.ui.utils.GradientRing
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SingleStopwatchAdapter(
    private val inflater: LayoutInflater,
    private val converter: TimeSplitter,
    private val itemActionListener: (Long, Int, StopwatchAction) -> Unit
) : BaseStopwatchAdapter() {

    /**
     * The one timer this adapter holds; replaceTicker resets it before a newer bind replaces it.
     */
    private var ticker: ElapsedTimer? = null

    fun getFirstItem(): ListItem.EntityItem? {
        // Returns null both when items is empty and when its first entry is not an EntityItem.
        return items.getOrNull(0) as? ListItem.EntityItem
    }

    private fun replaceTicker(newTicker: ElapsedTimer) {
        // The outgoing timer is reset before the field points at the new one, so only one timer is
        // held at a time.
        ticker?.reset()
        ticker = newTicker
    }

    // Time of the current lap, or null when no lap has been recorded yet.
    private fun computeCurrentLap(state: StopwatchState.InProgress, now: Long): FormattedTime? {
        // Current lap is the elapsed time minus the elapsed offset of the last lap: started at
        // 10000, now 25000 and last lap at 8000 gives 15000 − 8000 = 7000 ms.
        return if (state.lastLapTimePoint == null) null else converter.split(now - state.startedTime - state.lastLapTimePoint)
    }

    private fun bindState(holder: SingleStopwatchViewHolder, item: StopwatchViewEntity) {
        // The tag holds the Job launched by the previous bind; cancelling it first stops an old
        // ticker from writing into this view.
        val job = holder.view.tag as? Job
        job?.cancel()
        val state = item.state

        val ringView = holder.view.findViewById<GradientRing>(R.id.progressRing)
        when (state) {
            is StopwatchState.InProgress -> {
                // Each tick, every 50 ms, gets the time elapsed since startedTime and redraws the
                // total, the current lap and the ring. The lap value is read from the wall clock
                // rather than from the tick's elapsed value.
                val ticker = ElapsedTimer(
                    intervalMillis = 50,
                    startTimeMillis = state.startedTime,
                    listener = {
                        val now = System.currentTimeMillis()
                        renderTime(
                            holder.stopwatchInfoTimeText,
                            converter.split(it),
                            holder.currentLap,
                            computeCurrentLap(state, now)
                        )
                        updateGradient(ringView, it, state)
                    }
                )
                replaceTicker(ticker)
                // The launched Job is kept in the tag so a later bindState or a stop tap can
                // cancel it.
                holder.view.tag = scope.launch {
                    this@SingleStopwatchAdapter.ticker?.run()
                }
            }

            is StopwatchState.Stopped -> {
                val lapPoint = state.lastLapTimePoint
                // Both values are fixed here, so no timer starts; the lap is timeLeft minus the
                // last lap point, for example 20000 − 8000 = 12000 ms, or null with no laps.
                val currentLap = lapPoint?.let { state.timeLeft - it }?.let { converter.split(it) }
                renderTime(
                    holder.stopwatchInfoTimeText,
                    converter.split(state.timeLeft),
                    holder.currentLap,
                    currentLap
                )
                updateGradient(ringView, state.timeLeft, state)
            }
        }
    }

    private fun bindActions(holder: SingleStopwatchViewHolder, position: Int, item: StopwatchViewEntity) {
        updateStateIcons(holder, item.state)
        holder.singleStartStopControl.setOnClickListener {
            val timeStamp = System.currentTimeMillis()
            val state = item.state
            // item and state were captured at bind time. Stopping a running stopwatch cancels its
            // ticker and freezes the text at the tap timestamp, the same value sent in Click.
            if (state is StopwatchState.InProgress) {
                val tickJob = holder.view.tag as? Job
                tickJob?.cancel()
                renderTime(
                    holder.stopwatchInfoTimeText,
                    converter.split(timeStamp - state.startedTime),
                    holder.currentLap,
                    computeCurrentLap(state, timeStamp)
                )
            }
            updateStateIcons(holder, state)
            itemActionListener(
                item.id,
                position,
                StopwatchAction.Click(timeStamp)
            )
        }

        // The lap badge shows only for a positive count; isGone hides it without keeping its
        // space.
        if (item.lapCount > 0) {
            holder.singleLapsCount.isVisible = true
            holder.singleLapsCount.text = item.lapCount.toString()
        } else {
            holder.singleLapsCount.isGone = true
        }
        // Lap taps are forwarded whatever the state, with the tap time.
        holder.lapsContainer.setOnClickListener {
            itemActionListener(
                item.id,
                position,
                StopwatchAction.Lap(System.currentTimeMillis())
            )
        }
    }

    private fun updateStateIcons(holder: SingleStopwatchViewHolder, state: StopwatchState) {
        if (state is StopwatchState.InProgress) {
            holder.stopAction.isVisible = true
            holder.startAction.isGone = true
        } else {
            holder.stopAction.isGone = true
            holder.startAction.isVisible = true
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val stopwatchHolder = holder as SingleStopwatchViewHolder
        // Requires items[0] to be a ListItem.EntityItem; a Placeholder there throws
        // ClassCastException.
        val item = (this.items[0] as ListItem.EntityItem).entity
        bindState(stopwatchHolder, item)
        bindActions(stopwatchHolder, position, item)
        stopwatchHolder.view.findViewById<View>(R.id.resetAction)!!.setOnClickListener {
            // Reset always reports position 0, the only entry this adapter draws from.
            itemActionListener(item.id, 0, StopwatchAction.Reset.INSTANCE)
        }

        // resolve turns lastLap into text with the view's context; with no last lap the label is
        // hidden, so a recycled view shows none.
        item.lastLap?.run {
            stopwatchHolder.lastLap.text = resolve(holder.view.context)
            stopwatchHolder.lastLap.isVisible = true
        } ?: run {
            stopwatchHolder.lastLap.isGone = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = inflater.inflate(R.layout.single_stopwatch_item, parent, false)
        return SingleStopwatchViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
