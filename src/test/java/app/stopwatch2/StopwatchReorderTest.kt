package app.stopwatch2

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A move that the touch helper reports goes through DragCallback to the adapter, which reports
 * the new order once the drag ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopwatchReorderTest {

    private fun card(id: Long) =
        ListItem.EntityItem(StopwatchViewEntity(id, "S$id", StopwatchState.Stopped(0, null, null), 0, null))

    @Test
    fun aMoveReportedByTheTouchHelperReordersTheCards() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), res.R.style.AppTheme)
        var reported: List<ListItem>? = null
        val adapter = StopwatchListAdapter(LayoutInflater.from(context), TimeSplitter(), context, { _, _, _ -> }) {
            reported = it.toList()
        }
        adapter.items.addAll(listOf(card(1), card(2), card(3), ListItem.Placeholder.INSTANCE))
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)

        val callback = DragCallback(adapter)
        val first = recyclerView.findViewHolderForAdapterPosition(0)!!
        val third = recyclerView.findViewHolderForAdapterPosition(2)!!
        val placeholder = recyclerView.findViewHolderForAdapterPosition(3)!!
        // Cards can be dragged in every direction and not swiped; other rows not at all.
        assertEquals(
            androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(15, 0),
            callback.getMovementFlags(recyclerView, first)
        )
        assertEquals(0, callback.getMovementFlags(recyclerView, placeholder))
        // A card does not swap with the placeholder.
        assertEquals(false, callback.onMove(recyclerView, third, placeholder))

        assertEquals(true, callback.onMove(recyclerView, first, third))
        assertEquals(null, reported)
        callback.clearView(recyclerView, first)

        val ids = reported!!.filterIsInstance<ListItem.EntityItem>().map { it.entity.id }
        assertEquals(listOf(2L, 3L, 1L), ids)
        assertEquals(ListItem.Placeholder.INSTANCE, reported!!.last())
    }
}
