package com.welvitra.multistopwatch.ui.mainscreen

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.stopwatch2.SingleStopwatchAdapter
import app.stopwatch2.StopwatchListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.R
import start.AppRun

/** Jobs S1-S5: the app's own start, the home screen and the running notification. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {
    @get:Rule val app = AppRun()

    private fun board(): RecyclerView = app.view(R.id.recycler_main)

    @Test
    fun startShowsTheBoardWithItsFirstStopwatchAndAddsMore() {
        app.start()
        app.await("the first stopwatch") { board().adapter is SingleStopwatchAdapter }
        assertEquals(1, board().adapter!!.itemCount)
        assertEquals("Stopwatches", app.view<Toolbar>(R.id.toolbar).title.toString())

        app.click(R.id.fab_add_stopwatch)
        app.await("the grid") { board().adapter is StopwatchListAdapter }
        assertTrue(board().adapter!!.itemCount >= 2)
    }
}
