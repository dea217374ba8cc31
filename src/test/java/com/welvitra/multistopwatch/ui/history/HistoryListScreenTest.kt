package com.welvitra.multistopwatch.ui.history

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.billing.BillingManager
import app.billing.UnlockFeature
import app.history.HistoryViewEntityMapper
import app.history.HistoryViewModel2
import app.history.HistoryViewModel3
import app.history.RenameViewModel
import app.history2.HistoryDbModel
import app.history2.StopwatchHistoryItemDbModel
import app.history2.StopwatchHistoryLapDbModel
import app.history2.TimerType
import app.history3.DeleteHistoryEntry
import app.history3.HistoryEntityMapper
import app.history3.HistoryRenamer
import app.history3.LoadHistoryCount
import app.history3.MarkHistoryFavourite
import app.history3.StopwatchHistoryEntityMapper
import app.history3.StopwatchHistoryLoader
import app.history3.UnmarkHistoryFavourite
import app.history3.UpdateHistoryFlag
import app.presentation.HistoryRecordLoader
import app.repository.AppUnlockStore
import app.repository.HistoryLapSource
import app.repository.HistoryRepository
import app.repository.StopwatchHistoryDataSource
import app.repository.StopwatchRepository
import app.stopwatch.StopRunningStopwatchesUseCase
import app.stopwatch.StopwatchHistorySync
import app.stopwatch2.StopwatchTextExporter
import app.stopwatch2.TimeSplitter
import com.android.billingclient.api.BillingClient
import com.welvitra.multistopwatch.data.ApplicationDatabase
import common.TimeLengthMapper
import database.DatabaseGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import res.R
import res.ViewIds
import usecase.CheckAppRestrictedUseCase
import usecase.UpdateUnlockAppPaymentIdUseCase
import java.time.Duration

/** A host like the main screen: the snackbar CoordinatorLayout around the page. */
class HistoryHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val root = CoordinatorLayout(this).apply { id = ViewIds.SNACKBAR_CONTAINER }
        root.addView(FrameLayout(this).apply { id = CONTAINER }, ViewGroup.LayoutParams(-1, -1))
        setContentView(root)
    }

    companion object {
        const val CONTAINER = 0x7f0fff03
    }
}

/** Koin with the history screens' view models over an in-memory database. */
class HistoryTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        startKoin {
            modules(module {
                single { Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build() }
                single { DatabaseGateway(get()) }
                single { get<ApplicationDatabase>().let { HistoryRepository(get(), it.historyDao, it.stopwatchLapDao, it.stopwatchHistoryDao) } }
                single { get<ApplicationDatabase>().let { StopwatchRepository(get(), it.stopwatchDao, it.stopwatchHistoryLapDao) } }
                single { StopRunningStopwatchesUseCase(get()) }
                single { AppUnlockStore(context) }
                single { BillingManager(context, CheckAppRestrictedUseCase(get()), UpdateUnlockAppPaymentIdUseCase(get())) }
                factory {
                    val db = get<ApplicationDatabase>()
                    val history = get<HistoryRepository>()
                    val loader = StopwatchHistoryLoader(
                        StopwatchHistoryDataSource(db.stopwatchLapDao), HistoryLapSource(db.stopwatchHistoryDao), StopwatchHistoryEntityMapper(),
                    )
                    HistoryViewModel2(
                        HistoryViewEntityMapper(), app.history3.HistoryRepository(history, HistoryEntityMapper()), get(),
                        LoadHistoryCount(history), StopwatchHistorySync(loader, get(), get()), UpdateHistoryFlag(history),
                        DeleteHistoryEntry(history), MarkHistoryFavourite(history), UnmarkHistoryFavourite(history),
                        HistoryRecordLoader(loader, app.presentation.StopwatchHistoryRecordMapper()),
                        StopwatchTextExporter(context, TimeLengthMapper(TimeSplitter())),
                    )
                }
                factory { HistoryViewModel3() }
                factory { RenameViewModel(HistoryRenamer(get())) }
            })
        }
    }
}

/** Stands in for the fragment navigator: it only records where the app navigates. */
@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
    override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
    override fun popBackStack() = true
}

/**
 * H1-H7 through the history list screen as a user taps it: the list, favourites, delete with undo,
 * rename, share, stopwatches from a record, and opening a record's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HistoryTestApplication::class)
class HistoryListScreenTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private lateinit var activity: HistoryHostActivity
    private lateinit var fragment: HistoryListFragment
    private lateinit var navController: NavController

    @After
    fun tearDown() {
        koin.get<ApplicationDatabase>().close()
        BillingClient.clearPurchasesForTest()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun saveRecords(vararg names: String) {
        names.forEachIndexed { i, name ->
            val created = 1_700_000_000_000L + i * 86_400_000L
            val stopwatches = linkedMapOf(
                StopwatchHistoryItemDbModel(0L, 0L, "Alice", created, 7_000L) to listOf(StopwatchHistoryLapDbModel(0L, 0L, 7_000L, 7_000L)),
                StopwatchHistoryItemDbModel(0L, 0L, "Bob", created + 1, 65_000L) to listOf(StopwatchHistoryLapDbModel(0L, 0L, 65_000L, 65_000L)),
            )
            koin.get<HistoryRepository>().insertStopwatches(HistoryDbModel(0L, name, created, TimerType.STOPWATCH, false, false), stopwatches)
        }
    }

    private fun open() {
        activity = Robolectric.buildActivity(HistoryHostActivity::class.java).setup().get()
        navController = NavController(activity).apply {
            val navigator = RecordingNavigator()
            navigatorProvider.addNavigator(navigator)
            graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
                addDestination(navigator.createDestination().apply { id = HOME })
                addDestination(navigator.createDestination().apply { id = ViewIds.historyRecordDetailsFragment })
                startDestination = HOME
            }
        }
        Navigation.setViewNavController(activity.requireViewById(ViewIds.SNACKBAR_CONTAINER), navController)
        fragment = HistoryListFragment()
        activity.supportFragmentManager.beginTransaction().add(HistoryHostActivity.CONTAINER, fragment).commitNow()
    }

    private fun list(): RecyclerView = fragment.requireView().requireViewById(ViewIds.historyList)

    private fun names(): List<String> {
        list().measure(0, 0)
        list().layout(0, 0, 1080, 4000)
        return (0 until list().childCount).mapNotNull { list().getChildAt(it).findViewById<TextView>(ViewIds.historyItemName)?.text?.toString() }
    }

    private fun awaitNames(vararg expected: String) = await("the records ${expected.toList()}") { names() == expected.toList() }

    private fun row(name: String): View = (0 until list().childCount).map { list().getChildAt(it) }
        .first { it.findViewById<TextView>(ViewIds.historyItemName)?.text?.toString() == name }

    private fun tap(name: String, button: Int) {
        row(name).requireViewById<View>(button).performClick()
        idle()
    }

    private fun snackbarAction(): TextView = activity.requireViewById(com.google.android.material.R.id.snackbar_action)

    private fun unlock() {
        BillingClient.reportPurchaseForTest(UnlockFeature.UNLOCK_APP.productId, "unlock-token")
        koin.get<AppUnlockStore>().setAppUnlockId("unlock-token")
    }

    @Test
    fun withoutTheUnlockTheThreeNewestRecordsShowWithTheBuyButton() {
        saveRecords("Mon", "Tue", "Wed", "Thu")
        open()
        awaitNames("Thu", "Wed", "Tue")
        await("the buy button") { fragment.requireView().requireViewById<View>(ViewIds.buyButton).visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(ViewIds.favouritesOnlyCheck).visibility)
        assertEquals(View.GONE, row("Thu").requireViewById<View>(ViewIds.favouriteCheck).visibility)
    }

    @Test
    fun withTheUnlockARowsFavouriteFeedsTheFavouritesFilter() {
        saveRecords("Mon", "Tue", "Wed", "Thu")
        unlock()
        open()
        awaitNames("Thu", "Wed", "Tue", "Mon")
        val filter = fragment.requireView().requireViewById<View>(ViewIds.favouritesOnlyCheck)
        await("the filter") { filter.visibility == View.VISIBLE }

        tap("Tue", ViewIds.favouriteCheck)
        filter.performClick()
        awaitNames("Tue")
        filter.performClick()
        awaitNames("Thu", "Wed", "Tue", "Mon")
    }

    @Test
    fun deleteAsksThenHidesTheRecordUntilUndoneOrTheSnackbarGoes() {
        saveRecords("Mon", "Tue")
        open()
        awaitNames("Tue", "Mon")

        tap("Mon", ViewIds.deleteButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitNames("Tue")
        assertEquals(context.getString(R.string.undo), snackbarAction().text.toString())
        snackbarAction().performClick()
        awaitNames("Tue", "Mon")

        tap("Mon", ViewIds.deleteButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitNames("Tue")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        await("the record deleted") { koin.get<HistoryRepository>().count == 1 }
    }

    @Test
    fun renameOpensTheDialogWithTheNameAndStoresTheNewOne() {
        saveRecords("Mon")
        open()
        awaitNames("Mon")

        tap("Mon", ViewIds.renameButton)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<TextView>(ViewIds.nameInput)!!
        assertEquals("Mon", input.text.toString())
        input.text = "Monday run"
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitNames("Monday run")
    }

    @Test
    fun shareSendsTheRecordAsText() {
        saveRecords("Mon")
        open()
        awaitNames("Mon")

        tap("Mon", ViewIds.shareButton)
        var sent: Intent? = null
        await("the share intent") { sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertTrue(sent!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Mon\nAlice\n"))
    }

    @Test
    fun aRowOpensItsDetailsAndCreatingStopwatchesGoesBackToTheBoard() {
        saveRecords("Mon")
        open()
        awaitNames("Mon")

        row("Mon").performClick()
        idle()
        assertEquals(ViewIds.historyRecordDetailsFragment, navController.currentDestination!!.id)
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals("Mon", args.getString("name"))
        assertEquals(((list().adapter as app.history.HistoryAdapter).items[0] as app.history.HistoryViewEntity).id, args.getLong("id"))

        tap("Mon", ViewIds.createFromHistoryButton)
        await("the board") { navController.currentDestination!!.id == HOME }
        assertEquals(listOf("Alice", "Bob"), koin.get<StopwatchRepository>().all.map { (it as app.history2.StopwatchCacheDbModel).name })
    }

    private companion object {
        const val HOME = 0x7f0fff10
    }
}
