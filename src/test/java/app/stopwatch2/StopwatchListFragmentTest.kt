package app.stopwatch2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.room.Room
import app.billing.BillingManager
import app.presentation.StopwatchRecordMapper
import app.repository.AppUnlockStore
import app.repository.HistoryRepository
import app.repository.PreferencesStore
import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import app.stopwatch.AddLapUseCase
import app.stopwatch.CleanupStopwatchesUseCase
import app.stopwatch.ClearStopwatchHistoryUseCase
import app.stopwatch.CreateStopwatchUseCase
import app.stopwatch.DeleteStopwatchUseCase
import app.stopwatch.RenameStopwatchUseCase
import app.stopwatch.StopRunningStopwatchesUseCase
import app.stopwatch.SaveStopwatchBundleUseCase
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchEntityMapper
import app.stopwatch.StopwatchListLoader
import app.stopwatch.StopwatchStateTransitions
import app.stopwatch.StopwatchTimeUpdater
import com.welvitra.multistopwatch.data.ApplicationDatabase
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import common.TimeLengthMapper
import database.DatabaseGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import res.R
import res.ViewIds
import usecase.CheckAppRestrictedUseCase
import usecase.UpdateUnlockAppPaymentIdUseCase

/** An activity like the main screen: a snackbar CoordinatorLayout around the page. */
class ListHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val root = CoordinatorLayout(this).apply { id = ViewIds.SNACKBAR_CONTAINER }
        root.addView(FrameLayout(this).apply { id = CONTAINER }, ViewGroup.LayoutParams(-1, -1))
        setContentView(root)
    }

    companion object {
        const val CONTAINER = 0x7f0fff01
    }
}

/**
 * Starts Koin as the app does, with the board's classes over an in-memory database: Robolectric
 * creates the manifest's receivers (which read Koin) when the application starts.
 */
class BoardTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        startKoin {
            modules(module {
                single { Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).build() }
                single { DatabaseGateway(get()) }
                single { StopwatchRepository(get(), get<ApplicationDatabase>().stopwatchDao, get<ApplicationDatabase>().stopwatchHistoryLapDao) }
                single { StopwatchLapRepository(get<ApplicationDatabase>().stopwatchHistoryLapDao) }
                single { StopRunningStopwatchesUseCase(get()) }
                single { TimeSplitter() }
                single {
                    val unlock = AppUnlockStore(context)
                    BillingManager(context, CheckAppRestrictedUseCase(unlock), UpdateUnlockAppPaymentIdUseCase(unlock))
                }
                factory {
                    val db = get<ApplicationDatabase>()
                    val repository = get<StopwatchRepository>()
                    val lapRepository = get<StopwatchLapRepository>()
                    val historyRepository = HistoryRepository(get(), db.historyDao, db.stopwatchLapDao, db.stopwatchHistoryDao)
                    val mapper = StopwatchEntityMapper()
                    val timeLength = TimeLengthMapper(get())
                    val loader = StopwatchListLoader(repository, lapRepository, mapper)
                    StopwatchViewModel(
                        StopwatchStateTransitions(), StopwatchItemMapper(timeLength), loader,
                        CreateStopwatchUseCase(repository, mapper), DeleteStopwatchUseCase(repository),
                        ClearStopwatchHistoryUseCase(repository), AddLapUseCase(lapRepository),
                        StopwatchCacheSynchronizer(repository, mapper), SaveStopwatchBundleUseCase(historyRepository, mapper),
                        RenameStopwatchUseCase(repository, mapper), StopwatchNameGenerator(context), CleanupStopwatchesUseCase(repository),
                        StopwatchTimeUpdater(repository, mapper, lapRepository), get(),
                        LoadSettingsUseCase(PreferencesStore(context)),
                        app.presentation.StopwatchListLoader(loader, StopwatchRecordMapper()),
                        StopwatchTextExporter(context, timeLength),
                    )
                }
            })
        }
    }
}

/**
 * The list page as a user taps it: its own layout, buttons, card menu, popup and snackbars, over
 * an in-memory database with the view model and mappers from Koin (see BoardTestApplication).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BoardTestApplication::class)
class StopwatchListFragmentTest {

    private lateinit var context: Context
    private lateinit var db: ApplicationDatabase
    private lateinit var activity: ListHostActivity
    private lateinit var fragment: StopwatchListFragment

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        db = GlobalContext.get().get()
        StopwatchNameGenerator(context).resetCounter()
        activity = Robolectric.buildActivity(ListHostActivity::class.java).setup().get()
        fragment = StopwatchListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(ListHostActivity.CONTAINER, fragment).commitNow()
        awaitMain("the first stopwatch") { adapter() is SingleStopwatchAdapter && adapter().items.size == 1 }
    }

    @After
    fun tearDown() {
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        db.close()
        stopKoin()
    }

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun root(): View = fragment.requireView()

    private fun recycler(): RecyclerView = root().findViewById(ViewIds.recycler_main)

    private fun adapter(): BaseStopwatchAdapter = recycler().adapter as BaseStopwatchAdapter

    private fun names(): List<String> =
        adapter().items.filterIsInstance<ListItem.EntityItem>().map { it.entity.name }

    private fun click(id: Int) {
        root().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the snackbar on screen, or null. */
    private fun snackbarText(): String? {
        fun find(view: View): TextView? = when {
            view.id == com.google.android.material.R.id.snackbar_text -> view as TextView
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(activity.window.decorView)?.text?.toString()
    }

    private fun addStopwatches(count: Int) {
        repeat(count) {
            val before = names().size
            click(ViewIds.fab_add_stopwatch)
            awaitMain("a new stopwatch") { names().size == before + 1 }
        }
    }

    private fun popupItem(id: Int): View {
        click(ViewIds.share_button)
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id)
    }

    @Test
    fun addingSwitchesToTheGridAndStopsAtTheLimitWithABuySnackbar() {
        addStopwatches(1)
        assertTrue(adapter() is StopwatchListAdapter)
        addStopwatches(1)
        assertEquals(3, names().size)
        click(ViewIds.fab_add_stopwatch)
        awaitMain("limit snackbar") { snackbarText() != null }
        assertEquals("Unlock the app to add more stopwatches", snackbarText())
        assertEquals(3, names().size)
    }

    @Test
    fun cardMenuDeleteDeletesThatCardAndOffersUndo() {
        addStopwatches(1)
        awaitMain("two cards laid out") { recycler().childCount >= 2 }
        val second = recycler().getChildAt(1)
        second.findViewById<View>(ViewIds.menuStopwatchDelete).performClick()
        awaitMain("deleted") { names().size == 1 }
        awaitMain("snackbar") { snackbarText() != null }
        assertEquals("Stopwatch 1 deleted", snackbarText())
    }

    @Test
    fun boardButtonsAndClearAllWithItsSnackbar() {
        addStopwatches(1)
        click(ViewIds.save_button)
        awaitMain("all started") { fragmentViewModelRunning() }
        click(ViewIds.times_button)
        awaitMain("all stopped") { !fragmentViewModelRunning() }
        click(ViewIds.reset_button)
        awaitMain("reset snackbar") { snackbarText() == "Stopwatches reset" }

        popupItem(ViewIds.clear_item).performClick()
        awaitMain("cleared") { names() == listOf("Stopwatch 1") && snackbarText() == "Stopwatches cleared" }
    }

    @Test
    fun shareSendsThePlainTextOfEveryStopwatch() {
        addStopwatches(1)
        popupItem(ViewIds.share_item).performClick()
        awaitMain("share intent") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/plain", intent.type)
        assertEquals("Stopwatch 1\nNo laps\nStopwatch 1\nNo laps\n", intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun card(position: Int): View {
        recycler().scrollToPosition(position)
        awaitMain("card $position laid out") { recycler().findViewHolderForAdapterPosition(position) != null }
        return recycler().findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun cardMenuSetTimeAndResetThenTheUnlockCardAndSaveToHistory() {
        addStopwatches(2)
        card(0).findViewById<View>(ViewIds.menuStopwatchSetTime).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("timePickerDialog")
        assertTrue(picker is EditTimeDialogFragment)
        (picker as androidx.fragment.app.DialogFragment).dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        card(0).findViewById<View>(ViewIds.menuStopwatchReset).performClick()
        awaitMain("reset snackbar") { snackbarText() == "Stopwatch 1 reset" }

        // At the free limit the unlock card follows the stopwatches; the stand-in billing cannot
        // start a purchase.
        card(3).findViewById<View>(ViewIds.addButton).performClick()
        awaitMain("purchase error") { snackbarText() == "The purchase could not be started" }

        popupItem(ViewIds.save_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("SaveStopwatchesDialog") is StopwatchCreateDialog)
    }

    /** Records where the graph's fragment destinations are navigated to, without fragments. */
    @Navigator.Name("fragment")
    private class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) = destination
        override fun popBackStack() = true
    }

    @Test
    fun tappingACardOpensItsDetailsThroughTheNavigationGraph() {
        val navController = NavController(activity)
        navController.navigatorProvider.addNavigator(RecordingNavigator())
        navController.setGraph(R.xml.main_navigation)
        Navigation.setViewNavController(root(), navController)
        addStopwatches(1)
        val id = (adapter().items[1] as ListItem.EntityItem).entity.id
        card(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.stopwatchInfoFragment, navController.currentDestination!!.id)
        assertEquals(id, navController.getBackStackEntry(R.id.stopwatchInfoFragment).arguments!!.getLong("id"))
    }

    private fun fragmentViewModelRunning(): Boolean =
        adapter().items.filterIsInstance<ListItem.EntityItem>().all { it.entity.state is StopwatchState.InProgress }
}
