/*
 * Drives the stopwatch board through AppRun as a user would: each test starts the app, waits for
 * the single-stopwatch board, then clicks, types into dialogs and drags. It checks the adapter's
 * items, the shown clock texts, snackbars and stored data. Every action is followed by app.await
 * or app.idle, because board updates arrive asynchronously. Koin lookups reach the app's own
 * repositories and exporter, so a test can write settings or read the database directly. The last
 * test calls the text exporter without the UI.
 */
package app.board
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welvitra.multistopwatch.data.HistoryDbModel
import com.welvitra.multistopwatch.data.StopwatchCacheDbModel
import app.repository.UserSettingsModel
import app.presentation.StopwatchRecord
import app.repository.HistoryRepository
import app.repository.PreferencesStore
import app.repository.StopwatchRepository
import app.stopwatch.Lap
import com.welvitra.multistopwatch.ui.info.StopwatchInfoFragment
import com.welvitra.multistopwatch.ui.utils.GradientRing
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.welvitra.multistopwatch.R
import start.AppRun
import java.time.Duration
import com.google.android.material.R.id.snackbar_action as ACTION

/** The stopwatch board as a user taps it from the app's start. */
@RunWith(RobolectricTestRunner::class)
class BoardJobsTest {
    /**
     * Runs the app for each test; view, click, await, idle, snackbarText and screen below all go
     * through it.
     */
    @get:Rule val app = AppRun()

    private fun board(): RecyclerView = app.view(R.id.recycler_main)
    /**
     * Only EntityItem entries are stopwatches; the adapter's list may also hold a
     * ListItem.Placeholder, as the free-limit test shows.
     */
    private fun entities() = (board().adapter as BaseStopwatchAdapter).items.filterIsInstance<ListItem.EntityItem>().map { it.entity }
    private fun names() = entities().map { it.name }
    /**
     * One entry per stopwatch in board order, true where its state is InProgress.
     */
    private fun running() = entities().map { it.state is StopwatchState.InProgress }
    /**
     * Joins the view's parts as hours:minutes:seconds.millis, so a whole clock compares as one
     * string such as 01:00:00.0.
     */
    private fun MonospacedTimeTextView.time() = "$hours:$minutes:$seconds.$millis"
    private fun clock() = app.view<MonospacedTimeTextView>(R.id.stopwatchInfoTimeText).time()
    private fun <T : View> View.at(id: Int): T = findViewById(id)
    private fun tap(view: View, id: Int) = view.at<View>(id).performClick().also { app.idle() }
    /**
     * Advances the main looper by 100 ms so queued tick updates of a running stopwatch run.
     */
    private fun ticks() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private inline fun <reified T> koin(): T = GlobalContext.get().get(T::class)
    /**
     * Repository calls block on the IO dispatcher, off the main thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun start() {
        app.start()
        // The board uses SingleStopwatchAdapter while there is one stopwatch and
        // StopwatchListAdapter after an add, as the second test checks.
        app.await("the first stopwatch") { board().adapter is SingleStopwatchAdapter && entities().size == 1 }
    }

    private fun card(position: Int): View {
        // RecyclerView binds view holders only near the visible range, so it scrolls first and
        // waits for the layout pass.
        board().scrollToPosition(position)
        app.await("card $position") { board().findViewHolderForAdapterPosition(position) != null }
        return board().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun add() {
        val count = entities().size
        app.click(R.id.fab_add_stopwatch)
        // Waits for the count to grow by one rather than for a name, so it works whatever the
        // board holds.
        app.await("stopwatch ${count + 1}") { entities().size == count + 1 }
    }

    private fun popup(id: Int) {
        app.click(R.id.share_button)
        // The share button opens a popup window; the item is tapped inside its content view, taken
        // from the latest popup the application shadow recorded.
        tap(shadowOf(app.activity.application).latestPopupWindow.contentView, id)
    }

    /** Types into the open dialog's fields, then taps its positive button. */
    private fun fill(vararg fields: Pair<Int, String>) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A field missing from the dialog throws at the !!; an empty string, as for minutes below,
        // clears the field.
        fields.forEach { (id, text) -> dialog.findViewById<EditText>(id)!!.setText(text) }
        dialog.getButton(BUTTON_POSITIVE).performClick()
        app.idle()
    }

    @Test
    fun oneStopwatchSetTimeStartTickLapPauseResetAndTheMillisSetting() {
        start()
        assertEquals(listOf("Stopwatch 1"), names())
        assertEquals("00:00:00.0", clock())
        // Lambdas, so each call reads the current view.
        val ring = { app.view<GradientRing>(R.id.progressRing).drawingProgress }
        val laps = { app.view<TextView>(R.id.singleLapsCount) }
        // A new stopwatch shows a full ring, 1f; after a lap below, the ring restarts near zero.
        assertEquals(1f, ring())

        popup(R.id.edit_time_item)
        // 25 hours, empty minutes, 2 seconds and 300 ms show as 25:00:02.3: the empty field counts
        // as zero, hours may pass 24 and the clock shows tenths.
        fill(R.id.hours to "25", R.id.minutes to "", R.id.seconds to "2", R.id.millis to "300")
        app.await("the time set") { clock() == "25:00:02.3" && app.snackbarText() == "Stopwatch time changed" }
        app.click(ACTION) // Undo
        app.await("the time undone") { clock() == "00:00:00.0" }
        popup(R.id.edit_time_item)
        fill(R.id.hours to "1")
        app.await("an hour") { clock() == "01:00:00.0" }
        app.click(R.id.lapsContainer) // stopped: no lap (the count stays 1 below)

        app.click(R.id.singleStartStopControl)
        // ticks() inside the wait moves time on; the stop action shows once started, and a clock
        // string past 01:00:00.0 means it counts on from the set hour.
        app.await("ticking") { ticks(); app.view<View>(R.id.stopAction).isShown && clock() > "01:00:00.0" }
        app.click(R.id.lapsContainer)
        // A lap while running sets the count to 1 and restarts the ring below 0.01; the last lap
        // is about one hour, the set time plus the short run.
        app.await("a lap") { ticks(); laps().text == "1" && ring() < 0.01f }
        assertTrue(app.view<TextView>(R.id.lastLap).text.startsWith("Last lap: 01:00:0"))
        app.click(R.id.singleStartStopControl)
        app.await("paused") { app.view<View>(R.id.startAction).isShown }
        val paused = clock()
        // Real time and looper time both move on, yet the paused clock must read the same.
        Thread.sleep(150)
        ticks()
        assertEquals(paused, clock())
        assertEquals("1", laps().text)

        app.click(R.id.resetAction)
        // Reset hides the laps count and offers undo; undo brings back both the paused time and
        // the lap.
        app.await("reset") { clock() == "00:00:00.0" && !laps().isShown && app.snackbarText() == "Stopwatch 1 reset" }
        app.click(ACTION) // Undo
        app.await("reset undone") { clock() == paused && laps().text == "1" && laps().isShown }

        // Writes a settings model straight to PreferencesStore; the board follows the stored
        // settings and drops the millis part, which then reads null.
        koin<PreferencesStore>().save(UserSettingsModel(false, true, false), true, true)
        app.await("no millis") { app.view<MonospacedTimeTextView>(R.id.stopwatchInfoTimeText).millis == null }
    }

    @Test
    fun addUpToTheFreeLimitBuyingFailsALongPressDragReordersAndAStartAfterADelete() {
        start()
        add()
        // Two stopwatches switch the board to StopwatchListAdapter.
        assertTrue(board().adapter is StopwatchListAdapter)
        add()
        assertEquals(listOf("Stopwatch 1", "Stopwatch 2", "Stopwatch 3"), names())
        // At three stopwatches, the free limit, the list ends with a Placeholder card at position
        // 3.
        assertEquals(ListItem.Placeholder.INSTANCE, (board().adapter as BaseStopwatchAdapter).items.last())
        // The placeholder's add button starts a purchase, which fails here with the purchase-error
        // snackbar.
        tap(card(3), R.id.addButton)
        app.await("the purchase error") { app.snackbarText() == "The purchase could not be started" }
        // The add button no longer adds; the action on its limit snackbar tries the same purchase.
        app.click(R.id.fab_add_stopwatch)
        app.await("the limit") { app.snackbarText() == "Unlock the app to add more stopwatches" }
        app.click(ACTION) // Buy
        app.await("the purchase error") { app.snackbarText() == "The purchase could not be started" }
        // Neither path added a fourth stopwatch.
        assertEquals(3, entities().size)

        // A long press on the first card, then a drag down past the third one.
        val ids = entities().map { it.id }
        // Card views are read once, before the drag moves them.
        val (first, third) = listOf(0, 2).map { card(it) }
        fun touch(action: Int, y: Float) = board().dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, first.x + first.width / 2, y, 0))
        touch(MotionEvent.ACTION_DOWN, first.y + first.height / 2)
        // A second of looper time with the finger down makes a long press, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two moves: to the first card's bottom edge, then 10 px below the third card's middle,
        // past its midpoint, so the first card ends after the third.
        listOf(first.y + first.height, third.y + third.height / 2 + 10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, third.y + third.height / 2 + 10)
        // Lets the drop settle before the order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val repository = koin<StopwatchRepository>()
        // The first stopwatch ends last, both in the stored StopwatchRepository rows and on the
        // board.
        app.await("the stored order") { io { repository.all.map { (it as StopwatchCacheDbModel).id } } == listOf(ids[1], ids[2], ids[0]) }
        app.await("the board in order") { entities().map { it.id } == listOf(ids[1], ids[2], ids[0]) }

        // Cards left as they were keep working after a delete before them.
        tap(card(0), R.id.menuButton)
        tap(card(0), R.id.menuStopwatchDelete)
        app.await("deleted") { entities().map { it.id } == listOf(ids[2], ids[0]) }
        // The last card is clicked right after the delete; the order check shows the click moved
        // nothing, and the wait shows it started that stopwatch, not the one at its old position.
        card(1).at<View>(R.id.gridStartStopControl).performClick()
        assertEquals(listOf(ids[2], ids[0]), entities().map { it.id })
        app.await("the last one started") { running() == listOf(false, true) }
    }

    @Test
    fun cardMenuRenameSetTimeDeleteWithUndoAndATapOpensTheDetails() {
        start()
        add()
        tap(card(1), R.id.menuButton)
        tap(card(1), R.id.menuStopwatchRename)
        // Renames the second card; the delete snackbar below also shows the new name.
        fill(R.id.renameStopwatchInput to "Walk")
        app.await("renamed") { card(1).at<TextView>(R.id.stopwatchName).text == "Walk" }
        tap(card(1), R.id.menuStopwatchRename)
        // A blank name is refused, so the card keeps Walk.
        fill(R.id.renameStopwatchInput to " ") // blank: the name stays

        tap(card(1), R.id.menuStopwatchSetTime)
        // 1 h, 2 min, 3 s and 400 ms show as 01:02:03.4.
        fill(R.id.hours to "1", R.id.minutes to "2", R.id.seconds to "3", R.id.millis to "400")
        val cardClock = { card(1).at<MonospacedTimeTextView>(R.id.stopwatchInfoTimeText).time() }
        app.await("the time set") { cardClock() == "01:02:03.4" && app.snackbarText() == "Stopwatch time changed" }

        tap(card(1), R.id.menuStopwatchDelete)
        app.await("deleted") { entities().size == 1 && app.snackbarText() == "Walk deleted" }
        app.click(ACTION) // Undo
        // Undo of the delete brings back the name and the set time too.
        app.await("back") { entities().size == 2 && names()[1] == "Walk" && cardClock() == "01:02:03.4" }

        val id = entities()[1].id
        // A tap on the card opens StopwatchInfoFragment, with the stopwatch's id in its arguments
        // under id.
        card(1).performClick()
        app.await("the details") { app.screen() is StopwatchInfoFragment }
        assertEquals(id, app.screen().requireArguments().getLong("id"))
    }

    @Test
    fun startAllLapStopAllAndResetAllWithUndoAfterAnOlderSnackbar() {
        start()
        add()
        // Here save_button starts all, times_button stops all and reset_button resets all.
        app.click(R.id.save_button)
        app.await("all running") { running() == listOf(true, true) }
        val badge = { card(1).at<TextView>(R.id.gridLapsCount) }
        // A lap on the second card shows its badge with 1.
        tap(card(1), R.id.gridLapsContainer)
        app.await("a lap") { badge().isShown && badge().text == "1" }
        app.click(R.id.times_button)
        app.await("all stopped") { running() == listOf(false, false) }

        // The reset snackbar of stopwatch 1 (key 1) goes when the reset-all one comes.
        assertEquals(1L, entities()[0].id)
        tap(card(0), R.id.menuButton)
        tap(card(0), R.id.menuStopwatchReset)
        app.await("one reset") { app.snackbarText() == "Stopwatch 1 reset" }
        // Reset all replaces the single reset snackbar, so the Undo below undoes the reset all and
        // brings back the second card's lap.
        app.click(R.id.reset_button)
        app.await("all reset") { app.snackbarText() == "Stopwatches reset" && !badge().isShown }
        app.click(ACTION) // Undo
        app.await("reset all undone") { badge().isShown && badge().text == "1" }
    }

    @Test
    fun clearAllWithUndoSaveToHistoryAndShare() {
        start()
        add()
        val ids = entities().map { it.id }
        // Clear all leaves one new Stopwatch 1 in place of the old ones.
        popup(R.id.clear_item)
        app.await("cleared") { names() == listOf("Stopwatch 1") && app.snackbarText() == "Stopwatches cleared" }
        // An add while the clear snackbar shows leaves its action usable; its undo brings back the
        // original ids and drops the added stopwatch.
        add()
        assertEquals(listOf("Stopwatch 1", "Stopwatch 2"), names())
        app.click(ACTION) // Undo
        app.await("clear undone") { entities().map { it.id } == ids }

        app.click(R.id.save_button)
        app.await("running") { running() == listOf(true, true) }
        popup(R.id.save_item)
        // Saving to history needs stopped stopwatches; the snackbar's action stops them, then asks
        // for a name.
        app.await("stop first") { app.snackbarText() == "Stop the running stopwatches to save them" }
        app.click(ACTION) // Stop and save
        app.await("stopped") { running() == listOf(false, false) }
        fill(R.id.stopwatchesNameInput to "Monday")
        // Saving leaves one fresh stopwatch, shows a toast and stores one history record named
        // Monday.
        app.await("saved") { entities().size == 1 && ShadowToast.getTextOfLatestToast() == "Stopwatches saved to history" }
        val history = io { koin<HistoryRepository>().getHistory(null, false).first() }
        assertEquals(listOf("Monday"), history.map(HistoryDbModel::getName))

        add()
        app.click(R.id.save_button)
        app.await("running") { running() == listOf(true, true) }
        popup(R.id.share_item)
        app.await("share anyway") { app.snackbarText() == "Some stopwatches are running. Sharing stops them." }
        // After the action click, an ACTION_SEND intent is expected and both stopwatches end
        // stopped.
        app.click(ACTION) // Undo
        var shared: Intent? = null
        app.await("the share") {
            // Drains the activity's started intents until one is ACTION_SEND, skipping any others.
            shared = generateSequence { shadowOf(app.activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND }
            shared != null
        }
        // The shared text lists each stopwatch's name, then No laps.
        assertEquals("Stopwatch 1\nNo laps\nStopwatch 2\nNo laps\n", shared!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(false, false), running())
    }

    @Test
    fun shareTextNumbersTheLapsAndMarksTheFirstShortest() {
        // A lap's first value prints in the left column and its second in the right: 3723400 ms
        // prints as 01:02:03.4 and 3730400 ms as 01:02:10.4.
        val run = StopwatchRecord("Run", listOf(Lap(3000, 3000), Lap(2000, 5000), Lap(2000, 7000), Lap(3723400, 3730400)))
        // The two 2000 ms laps tie for shortest and only the first, lap 2, gets the star; the
        // title comes first, a blank line separates stopwatches, and one without laps prints No
        // laps.
        assertEquals(
            "Monday\nRun\n1   00:00:03.0  |  00:00:03.0\n2*  00:00:02.0  |  00:00:05.0\n" +
                "3   00:00:02.0  |  00:00:07.0\n4   01:02:03.4  |  01:02:10.4\n\nWalk\nNo laps\n",
            koin<StopwatchTextExporter>().export(listOf(run, StopwatchRecord("Walk", emptyList())), "Monday"))
    }
}
