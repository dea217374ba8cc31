package com.welvitra.multistopwatch.ui.history

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import app.history.HistoryLapViewEntity
import app.history.HistoryRecordAdapter
import app.history.HistoryViewEntity
import app.history.StopwatchHistoryRecordViewEntity
import com.welvitra.multistopwatch.ui.utils.CheckedFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import res.R
import res.ViewIds
import text.MessageText

/**
 * The history list rows (HistoryAdapter) and the record details rows with their laps
 * (HistoryRecordAdapter through LapViewBinder), bound as the history screens bind them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryAdapterBindingTest {

    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val calls = mutableListOf<String>()

    private fun text(value: String) = MessageText { _: Context -> value }

    private fun historyAdapter(selectionMode: Boolean) = HistoryAdapter(
        selectionMode,
        inflater,
        { item: HistoryViewEntity -> calls += "open ${item.id}" },
        { id: Long -> calls += "create $id" },
        { id: Long -> calls += "delete $id" },
        { id: Long, favourite: Boolean -> calls += "favourite $id $favourite" },
        { id: Long, name: String -> calls += "rename $id $name" },
        { id: Long, name: String -> calls += "share $id $name" },
    ).apply {
        @Suppress("UNCHECKED_CAST")
        (items as MutableList<HistoryViewEntity>) += listOf(
            HistoryViewEntity(3L, "Monday", text("1 Jan"), false),
            HistoryViewEntity(4L, "Tuesday", text("2 Jan"), true),
        )
    }

    private fun bind(adapter: RecyclerView.Adapter<*>, position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = typed.createViewHolder(parent, typed.getItemViewType(position))
        typed.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun historyRowsShowNameAndDateAndReportTheirButtons() {
        val adapter = historyAdapter(selectionMode = false)
        assertEquals(3, adapter.itemCount)
        assertEquals(listOf(1, 1, 0), (0..2).map { adapter.getItemViewType(it) })

        val row = bind(adapter, 1)
        assertEquals("Tuesday", row.text(ViewIds.historyItemName))
        assertEquals("2 Jan", row.text(ViewIds.historyItemDate))
        assertEquals(View.GONE, row.requireViewById<View>(ViewIds.favouriteCheck).visibility)

        row.performClick()
        for (id in listOf(ViewIds.createFromHistoryButton, ViewIds.renameButton, ViewIds.shareButton, ViewIds.deleteButton)) {
            row.requireViewById<View>(id).performClick()
        }
        assertEquals(listOf("open 4", "create 4", "rename 4 Tuesday", "share 4 Tuesday", "delete 4"), calls)
        // The last position is the bottom spacer.
        bind(adapter, 2)
    }

    @Test
    fun selectionModeShowsTheFavouriteToggle() {
        val row = bind(historyAdapter(selectionMode = true), 0)
        val check = row.requireViewById<CheckedFrameLayout>(ViewIds.favouriteCheck)
        assertEquals(View.VISIBLE, check.visibility)
        assertEquals(false, check.isChecked)

        check.performClick()
        assertEquals(listOf("favourite 3 true"), calls)
    }

    @Test
    fun recordDetailsRowsListEachStopwatchWithItsLaps() {
        val adapter = HistoryRecordAdapter(inflater)
        assertEquals(0, adapter.itemCount)
        @Suppress("UNCHECKED_CAST")
        (adapter.items as MutableList<StopwatchHistoryRecordViewEntity>) += StopwatchHistoryRecordViewEntity(
            3L, "Alice", text("00:00:07.0"),
            listOf(
                HistoryLapViewEntity(text("Lap 1"), text("00:00:04.0"), text("00:00:04.0")),
                HistoryLapViewEntity(text("Last lap"), text("00:00:03.0"), text("00:00:07.0")),
            ),
        )
        assertEquals(2, adapter.itemCount)

        val row = bind(adapter, 0)
        assertEquals("Alice", row.text(ViewIds.recordName))
        assertEquals("00:00:07.0", row.text(ViewIds.recordDuration))
        val laps = row.requireViewById<ViewGroup>(ViewIds.lapsContainer)
        val lapTexts = (0 until laps.childCount).map { i ->
            val lap = laps.getChildAt(i)
            listOf(lap.text(ViewIds.lapNumberText), lap.text(ViewIds.lapLengthText), lap.text(ViewIds.lapTimePointText))
        }
        assertEquals(
            listOf(listOf("Lap 1", "00:00:04.0", "00:00:04.0"), listOf("Last lap", "00:00:03.0", "00:00:07.0")),
            lapTexts,
        )

        // Binding the same container again replaces the rows instead of adding more.
        val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(parent, 1)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 0)
        assertTrue(holder.itemView.requireViewById<ViewGroup>(ViewIds.lapsContainer).childCount == 2)
    }
}
