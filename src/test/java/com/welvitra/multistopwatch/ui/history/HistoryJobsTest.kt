/*
 * Drives the app under Robolectric to check the history of records saved from the board. Helpers
 * save a named record through the board's popup and dialog, switch the home pager to the history
 * page, and read that page's rows by laying the list out at screen width. Each test starts the app
 * through the AppRun rule and saves records. It then taps a row's button with a real down/up touch
 * at the button's centre and checks the shown names, dialogs, snackbars, shared text and database
 * counts. Whether the unlock is reported before app.start() decides whether only the three newest
 * records show with a buy view, or all show with favourites.
 */
package com.welvitra.multistopwatch.ui.history

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.billing.UnlockFeature
import app.board.BaseStopwatchAdapter
import app.board.ListItem
import app.board.SingleStopwatchAdapter
import app.board.StopwatchListAdapter
import app.board.StopwatchListViewModel
import com.android.billingclient.api.BillingClient
import com.google.android.material.textfield.TextInputLayout
import com.welvitra.multistopwatch.data.ApplicationDatabase
import com.welvitra.multistopwatch.ui.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.welvitra.multistopwatch.R
import start.AppRun
import java.time.Duration

/** History records saved from the board, through the history page of the home pager. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryJobsTest {
    /**
     * Every test here calls app.start() before any helper that looks up views in app.activity.
     */
    @get:Rule val app = AppRun()

    /**
     * Runs after every test, so a purchase reported with reportPurchaseForTest does not carry the
     * unlock into the next test.
     */
    @After
    fun noPurchase() = BillingClient.clearPurchasesForTest()

    /**
     * Null until the board's list exists or while its adapter is not a BaseStopwatchAdapter, so
     * await conditions can poll it safely before the board shows.
     */
    private fun board() = app.activity.findViewById<RecyclerView?>(R.id.recycler_main)?.adapter as? BaseStopwatchAdapter

    /**
     * Names of stopwatch entries only, in board order; other ListItem kinds are dropped, and the
     * result is null when board() is.
     */
    private fun boardNames() = board()?.items?.filterIsInstance<ListItem.EntityItem>()?.map { it.entity.name }

    /** Board popup `save_item` → SaveStopwatchesDialog → save; the record heads the history list. */
    private fun save(name: String) {
        app.click(R.id.share_button)
        // The share button opens a popup window, so save_item is looked up in the latest popup's
        // content view rather than in the activity.
        shadowOf(app.activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.save_item).performClick()
        // Idles so the save dialog is shown before getLatestDialog reads it.
        app.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.stopwatchesNameInput)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only returns once the new name heads the history rows, so the next save starts after
        // this record is stored; this relies on newest-first order.
        app.await("the record $name") { names().firstOrNull() == name }
    }

    /** Adds a second stopwatch to the board, so a record holds two. */
    private fun addStopwatch() {
        app.click(R.id.fab_add_stopwatch)
        // Waits for the grid's StopwatchListAdapter with at least two items; itemCount counts
        // every ListItem, not only stopwatches.
        app.await("two stopwatches") { board() is StopwatchListAdapter && board()!!.itemCount >= 2 }
    }

    private fun showHistory() {
        // Page index 1 of the home pager is the history page; the idle lets the page and the
        // toolbar title update.
        app.view<ViewPager>(R.id.pager).currentItem = 1
        app.idle()
    }

    /** The rows of a list laid out as wide as the screen (320 dp) and tall enough for all. */
    private fun rowsOf(list: RecyclerView): List<View> {
        val width = list.resources.displayMetrics.widthPixels
        // Exact specs at screen width and 4000 px tall let the RecyclerView bind every record at
        // once; a shorter height would leave later records out of childCount.
        list.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        list.layout(0, 0, width, 4000)
        // Children come in layout order, top to bottom, and may include views that are not
        // records.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Keeps only children holding a historyItemName, so any other child of the list is skipped.
     */
    private fun rows() = rowsOf(app.view(R.id.historyList)).filter { it.findViewById<View>(R.id.historyItemName) != null }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.historyItemName).text.toString() }

    /**
     * Compares the whole list in order, so extra or missing records fail too; with no arguments it
     * waits for an empty list.
     */
    private fun awaitNames(vararg expected: String) = app.await("the records ${expected.toList()}") { names() == expected.toList() }

    /**
     * Throws NoSuchElementException when no shown row has that name.
     */
    private fun row(record: String) = rows().first { it.findViewById<TextView>(R.id.historyItemName).text.toString() == record }

    /** A touch on the middle of [button] in the row of [record]: it reaches only a button that shows, its label on one line. */
    private fun tap(record: String, button: Int) {
        val list = app.view<RecyclerView>(R.id.historyList)
        val target = row(record).findViewById<View>(button)
        (target as? TextView)?.let { assertEquals(1, it.lineCount) }
        // Moves the button's drawing rect into the list's coordinates: a 40×40 button placed at
        // 250,210 in the list gives the rect 250,210–290,250 and the centre 270,230.
        val at = Rect().also { target.getDrawingRect(it); list.offsetDescendantRectToMyCoords(target, it) }
        // A down then an up at one point form a tap that goes through the list's own touch
        // dispatch, so unlike performClick it misses a button that is hidden or covered.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at.exactCenterX(), at.exactCenterY(), 0))
        }
        app.idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun sharedText(): String {
        var sent: Intent? = null
        // Each nextStartedActivity call takes one started intent off the queue, so starts that are
        // not ACTION_SEND are skipped until the share appears.
        app.await("the share intent") { sent = shadowOf(app.activity).nextStartedActivity; sent?.action == Intent.ACTION_SEND }
        return sent!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    private fun openDetails(record: String) {
        // A click on the row itself, not one of its buttons, opens the record's details.
        row(record).performClick()
        app.await("the details") { app.screen() is HistoryRecordDetailsFragment }
    }

    @Test
    fun withoutTheUnlockTheThreeNewestRecordsShowWithABuyView() {
        app.start()
        listOf("Mon", "Tue", "Wed", "Thu").forEach(::save)
        showHistory()
        assertEquals("History", app.view<Toolbar>(R.id.toolbar).title.toString())
        // Without the unlock only the three newest of the four records show, newest first, so Mon
        // is left out.
        assertEquals(listOf("Thu", "Wed", "Tue"), names())
        app.await("the buy view") { app.view<View>(R.id.buyButton).visibility == View.VISIBLE }
        // Favourites stay hidden without the unlock, both the page filter and each row's check.
        assertEquals(View.GONE, app.view<View>(R.id.favouritesOnlyCheck).visibility)
        assertEquals(View.GONE, row("Thu").findViewById<View>(R.id.favouriteCheck).visibility)
    }

    @Test
    fun withTheUnlockARowsFavouriteFeedsTheFavouritesFilter() {
        // Reported before start, so the app sees the unlock from launch.
        BillingClient.reportPurchaseForTest(UnlockFeature.UNLOCK_APP.productId, "unlock-token")
        app.start()
        save("Mon")
        save("Tue")
        showHistory()
        app.await("the filter") { app.view<View>(R.id.favouritesOnlyCheck).visibility == View.VISIBLE }

        // Favouriting Mon and turning the filter on leaves only Mon; unfavouriting it under the
        // filter empties the list; turning the filter off brings both back.
        tap("Mon", R.id.favouriteCheck)
        app.click(R.id.favouritesOnlyCheck)
        awaitNames("Mon")
        tap("Mon", R.id.favouriteCheck)
        awaitNames()
        app.click(R.id.favouritesOnlyCheck)
        awaitNames("Tue", "Mon")
    }

    @Test
    fun withTheUnlockTheListOpenedLaterShowsEveryRecordAndNoBuyView() {
        BillingClient.reportPurchaseForTest(UnlockFeature.UNLOCK_APP.productId, "unlock-token")
        app.start()
        listOf("Mon", "Tue", "Wed", "Thu").forEach(::save)
        // Reaches the history list through the main menu's second item instead of the pager.
        app.clickToolbarNavigation()
        app.click(R.id.secondItem)
        awaitNames("Thu", "Wed", "Tue", "Mon")
        assertEquals(View.GONE, app.view<View>(R.id.buyButton).visibility)
    }

    @Test
    fun deleteAsksThenHidesTheRecordWithUndoAndTwoDeletesInARowDeleteBoth() {
        app.start()
        listOf("Mon", "Tue", "Wed").forEach(::save)
        showHistory()

        tap("Mon", R.id.deleteButton)
        // Delete asks first; the positive button confirms it.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitNames("Wed", "Tue")
        assertEquals("Record deleted", app.snackbarText())
        app.click(com.google.android.material.R.id.snackbar_action)
        // Undo puts Mon back in its newest-first place.
        awaitNames("Wed", "Tue", "Mon")

        // Wed is deleted while Mon's undo still shows.
        listOf("Mon", "Wed").forEach {
            tap(it, R.id.deleteButton)
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        awaitNames("Tue")
        // Moves the main looper's clock 5 s ahead so delayed work posted there can run before the
        // tables are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val db = GlobalContext.get().get<ApplicationDatabase>()
        // The cursor is closed by use once its single count is read.
        fun count(table: String) = db.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        // One History row and one StopwatchHistoryItems row remain, for Tue, saved from a board
        // holding its single first stopwatch.
        app.await("the real deletes") { count("History") == 1 && count("StopwatchHistoryItems") == 1 }
    }

    @Test
    fun renameRefusesABlankNameThenStoresTheNewOne() {
        app.start()
        save("Mon")
        showHistory()

        tap("Mon", R.id.renameButton)
        val input = dialog().findViewById<EditText>(R.id.nameInput)!!
        // The rename dialog starts with the current name.
        assertEquals("Mon", input.text.toString())
        input.setText("  ")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.idle()
        // A whitespace-only name counts as blank: the dialog stays open and the error shows on the
        // field's layout.
        assertTrue(dialog().isShowing)
        assertEquals("Enter a name", dialog().findViewById<TextInputLayout>(R.id.nameLayout)!!.error.toString())

        input.setText("Monday run")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitNames("Monday run")
    }

    @Test
    fun aRecordIsSharedAsTextFromTheListAndFromItsDetails() {
        app.start()
        app.await("the board") { board() is SingleStopwatchAdapter }
        addStopwatch()
        // Built from the board's own names: the record name on a line, then for each stopwatch its
        // name, one lap line with zero times and a blank line.
        val expected = "Mon\n" + boardNames()!!.joinToString("") { "$it\n1*  00:00:00.0  |  00:00:00.0\n\n" }
        save("Mon")
        showHistory()

        tap("Mon", R.id.shareButton)
        assertEquals(expected, sharedText())

        openDetails("Mon")
        // The details screen's toolbar share must give the same text as the row's share button.
        app.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.share, 0)
        assertEquals(expected, sharedText())
    }

    @Test
    fun stopwatchesMadeFromARecordShowOnTheBoard() {
        app.start()
        app.await("the board") { board() is SingleStopwatchAdapter }
        addStopwatch()
        val saved = boardNames()
        save("Mon")
        app.await("the board after the save") { board() is SingleStopwatchAdapter }
        // The main menu's second item opens the history list too.
        val toolbar = app.view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        app.idle()
        app.click(R.id.secondItem)
        // The menu's second item opens the history list directly, not the home pager.
        assertTrue(app.screen() is HistoryListFragment)
        awaitNames("Mon")

        tap("Mon", R.id.createFromHistoryButton)
        // The board is rebuilt with stopwatches named as the saved ones, in the same order.
        app.await("the board with the record's stopwatches") { app.screen() is MainFragment && boardNames() == saved }
    }

    @Test
    fun recordDetailsShowEachStopwatchWithItsDurationAndLaps() {
        app.start()
        app.await("the board") { board() is SingleStopwatchAdapter }
        fun first() = (board()!!.items[0] as ListItem.EntityItem).entity
        // The board shows a tap at once and stores it later; a lap and a save wait for the store.
        val stored = ViewModelProvider(app.activity).get(StopwatchListViewModel::class.java)
        app.click(R.id.singleStartStopControl)
        // Each tap awaits its stored effect before the next, so the lap lands on a running
        // stopwatch.
        app.await("running") { stored.hasRunningStopwatch() }
        app.click(R.id.lapsContainer)
        app.await("a lap") { first().lapCount == 1 }
        app.click(R.id.singleStartStopControl)
        app.await("stopped") { !stored.hasRunningStopwatch() }
        addStopwatch()
        // Destructures the two board names: the first stopwatch, which has the lap, then the added
        // one.
        val (lapped, unlapped) = boardNames()!!
        save("Mon")
        showHistory()

        openDetails("Mon")
        val details = app.view<RecyclerView>(R.id.recyclerView)
        // Three items are awaited, but only the first two rows, the stopwatches, are checked.
        app.await("the stopwatches") { details.adapter!!.itemCount == 3 }
        fun shown() = rowsOf(details).take(2).map { row ->
            val laps = row.findViewById<ViewGroup>(R.id.lapsContainer)
            (listOf(row.findViewById<TextView>(R.id.recordName).text, row.findViewById<TextView>(R.id.recordDuration).text) +
                (0 until laps.childCount).map { laps.getChildAt(it).findViewById<TextView>(R.id.lapNumberText).text }).joinToString("|")
        }
        val shown = shown()
        // The lapped stopwatch's duration depends on how long it ran, so only its shape is
        // matched.
        assertTrue(shown[0], Regex("$lapped\\|\\d\\d:\\d\\d:\\d\\d\\.\\d\\|Lap 1\\|Last lap").matches(shown[0]))
        // A stopwatch without laps shows zero and a single Last lap row.
        assertEquals("$unlapped|00:00:00.0|Last lap", shown[1])
        // A row bound again shows its laps once.
        details.adapter!!.notifyDataSetChanged()
        assertEquals(shown, shown())
    }
}
