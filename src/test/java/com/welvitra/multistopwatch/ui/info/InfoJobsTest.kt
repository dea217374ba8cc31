package com.welvitra.multistopwatch.ui.info

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welvitra.multistopwatch.data.StopwatchLapDbModel
import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import app.board.ListItem
import app.board.StopwatchListAdapter
import app.board.StopwatchListFragment
import com.welvitra.multistopwatch.ui.main.MainFragment
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.welvitra.multistopwatch.R
import start.AppRun

/**
 * A stopwatch's details, opened by tapping its card on the board. The stopwatch's times
 * and laps are written to the app's database first, so that every figure is known.
 */
@RunWith(RobolectricTestRunner::class)
class InfoJobsTest {
    @get:Rule val app = AppRun()

    private val stopwatches get() = GlobalContext.get().get<StopwatchRepository>()
    private val board get() = app.page<StopwatchListFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_main)
    private var id = 0L

    /** The board with two stopwatches (the grid); returns the first one's name. */
    private fun startWithTwo(): String {
        app.start()
        app.await("the first stopwatch") { board.adapter?.itemCount == 1 }
        draw()
        app.click(R.id.fab_add_stopwatch)
        app.await("the grid") { (board.adapter as? StopwatchListAdapter)?.items?.count { it is ListItem.EntityItem } == 2 }
        val first = (board.adapter as StopwatchListAdapter).items[0] as ListItem.EntityItem
        id = first.entity.id
        draw()
        return first.entity.name
    }

    /** Stores the first stopwatch's times and, oldest first, its laps as (time point, length). */
    private fun store(start: Long?, stop: Long?, vararg laps: Pair<Long, Long>) = runBlocking(Dispatchers.IO) {
        val stored = stopwatches.getStopwatch(id)
        stopwatches.updateStopwatches(stored.copy(id, stored.name, stored.creationDate, start, stop, 0L, stored.stopwatchOrder))
        for ((point, length) in laps) GlobalContext.get().get<StopwatchLapRepository>().addLap(StopwatchLapDbModel(0L, id, point, length))
    }

    /** Taps the first card and waits for its details. */
    private fun openFirst(name: String) {
        app.await("the card") { board.findViewHolderForAdapterPosition(0) != null }
        board.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.await("the details") { app.screen() is StopwatchInfoFragment && app.view<TextView>(R.id.stopwatchNameText).text == name }
    }

    /** Draws the screen, as the custom views (rings, clocks) draw themselves. */
    private fun draw() = app.activity.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }

    private fun up() {
        app.clickToolbarNavigation()
        app.await("the board") { app.screen() is MainFragment }
    }

    private fun time(id: Int) = app.view<MonospacedTimeTextView>(id).run { listOf(hours, minutes, seconds, millis) }

    private fun lapRows(): List<List<String>> = app.view<ViewGroup>(R.id.lapList).run {
        (0 until childCount).map { i ->
            listOf(R.id.lapNumberText, R.id.lapLengthText, R.id.lapTimePointText).map { getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /** The next activity started to send something, skipping the permission request. */
    private fun shared(): Intent? = generateSequence { shadowOf(app.activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND }

    @Test
    fun detailsShowIdleRunningAndStopped() {
        val name = startWithTwo()
        openFirst(name)
        for (group in listOf(R.id.stopwatchTimeGroup, R.id.currentLapGroup, R.id.lapsGroup)) {
            assertEquals(View.GONE, app.view<View>(group).visibility)
        }
        up()

        // Running for 20 s with laps of 1 s, 2 s and 3 s: the newest lap comes first, and the
        // current lap runs from its time point (6 s).
        store(System.currentTimeMillis() - 20_000L, null, 1_000L to 1_000L, 3_000L to 2_000L, 6_000L to 3_000L)
        openFirst(name)
        app.await("the clock") { time(R.id.currentLapText)[3] != null }
        val total = time(R.id.stopwatchInfoTimeText)
        assertEquals(listOf("00", "00", "2"), listOf(total[0], total[1], total[2]!!.take(1)))
        assertEquals(total[2]!!.toInt() - 6, time(R.id.currentLapText)[2]!!.toInt())
        assertEquals(
            listOf(
                listOf("Latest lap", "00:00:03.0", "00:00:06.0"),
                listOf("Lap 2", "00:00:02.0", "00:00:03.0"),
                listOf("Lap 1", "00:00:01.0", "00:00:01.0"),
            ),
            lapRows(),
        )
        app.await("a tick") { time(R.id.stopwatchInfoTimeText) != total }
        draw()
        up()

        // Stopped after 25 h and 8.5 s: the day counts in the hours. Without laps the current lap
        // is the whole run. Tenths are on by default.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<StopwatchLapRepository>().deleteLaps(id) }
        store(1_000L, 90_009_500L)
        openFirst(name)
        assertEquals(listOf("25", "00", "08", "5"), time(R.id.stopwatchInfoTimeText))
        assertEquals(listOf("25", "00", "08", "5"), time(R.id.currentLapText))
        assertEquals(View.GONE, app.view<View>(R.id.lapsGroup).visibility)
        assertNotNull(app.view<View>(R.id.stopwatchInfoTimeText).animation)
        assertNotNull(app.view<View>(R.id.currentLapText).animation)
    }

    /** A rotation keeps the view model: the new screen draws its last state, then the stored one. */
    @Test
    fun detailsFollowTheStopwatchAcrossRotations() {
        openFirst(startWithTwo())
        store(1_000L, 9_500L, 500L to 500L)
        app.controller.recreate()
        app.await("the stopped state") { time(R.id.stopwatchInfoTimeText) == listOf("00", "00", "08", "5") }
        for (group in listOf(R.id.stopwatchTimeGroup, R.id.currentLapGroup, R.id.lapsGroup)) {
            assertEquals(View.VISIBLE, app.view<View>(group).visibility)
        }

        store(System.currentTimeMillis() - 20_000L, null)
        app.controller.recreate()
        app.await("the clock") { time(R.id.stopwatchInfoTimeText)[2]!!.startsWith("2") }
        assertNull(app.view<View>(R.id.stopwatchInfoTimeText).animation)
        assertNull(app.view<View>(R.id.currentLapText).animation)
    }

    @Test
    fun shareOneStopwatchAsText() {
        val name = startWithTwo()
        store(System.currentTimeMillis() - 20_000L, null, 4_000L to 4_000L, 5_000L to 1_000L)
        openFirst(name)
        app.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuShare, 0)
        app.idle()
        assertEquals("The stopwatch is running. Sharing pauses it.", app.snackbarText())
        assertEquals("Share", app.view<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
        assertNull(shared())
        app.click(com.google.android.material.R.id.snackbar_action)

        var sent: Intent? = null
        app.await("the share") { sent = shared(); sent != null }
        assertEquals("text/plain", sent!!.type)
        val text = "$name\n1   00:00:04.0  |  00:00:04.0\n2*  00:00:01.0  |  00:00:05.0\n\n"
        assertEquals(text, sent!!.getStringExtra(Intent.EXTRA_TEXT))
        // Paused: the screen shows it stopped, the laps once, and the stored stopwatch is stopped.
        app.await("the paused state") { app.view<View>(R.id.stopwatchInfoTimeText).animation != null }
        assertEquals(listOf("Latest lap", "Lap 1"), lapRows().map { it[0] })
        val total = time(R.id.stopwatchInfoTimeText)
        assertEquals(total.take(2) + (total[2]!!.toInt() - 5).toString().padStart(2, '0') + total[3], time(R.id.currentLapText))
        assertNotNull(runBlocking(Dispatchers.IO) { stopwatches.getStopwatch(id).stopTime })

        // Stopped now, so a second share goes at once.
        app.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuShare, 0)
        app.await("the second share") { sent = shared(); sent != null }
        assertEquals(text, sent!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
