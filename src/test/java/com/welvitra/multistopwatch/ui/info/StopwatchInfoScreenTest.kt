package com.welvitra.multistopwatch.ui.info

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
import androidx.room.Room
import app.history2.StopwatchLapDbModel
import app.history2.UserSettingsModel
import app.presentation.StopwatchLoader
import app.presentation.StopwatchRecordMapper
import app.repository.PreferencesStore
import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import app.stopwatch.LoadStopwatchUseCase
import app.stopwatch.StopRunningStopwatchesUseCase
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchEntityMapper
import app.stopwatch.StopwatchStateTransitions
import app.stopwatch2.StopwatchTextExporter
import app.stopwatch2.TimeSplitter
import com.welvitra.multistopwatch.data.ApplicationDatabase
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView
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
import org.robolectric.fakes.RoboMenuItem
import res.R
import res.ViewIds
import ui.stopwatch.StopwatchViewModel

/** A host like the main screen: the snackbar CoordinatorLayout around the page. */
class InfoHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val root = CoordinatorLayout(this).apply { id = ViewIds.SNACKBAR_CONTAINER }
        root.addView(FrameLayout(this).apply { id = CONTAINER }, ViewGroup.LayoutParams(-1, -1))
        setContentView(root)
    }

    companion object {
        const val CONTAINER = 0x7f0fff02
    }
}

/** Koin as the app sets it up for the details screen, over an in-memory database. */
class InfoTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        startKoin {
            modules(module {
                single { Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build() }
                single { DatabaseGateway(get()) }
                single { StopwatchRepository(get(), get<ApplicationDatabase>().stopwatchDao, get<ApplicationDatabase>().stopwatchHistoryLapDao) }
                single { StopwatchLapRepository(get<ApplicationDatabase>().stopwatchHistoryLapDao) }
                single { StopRunningStopwatchesUseCase(get()) }
                single { TimeSplitter() }
                factory {
                    val mapper = StopwatchEntityMapper()
                    val load = LoadStopwatchUseCase(get(), get(), mapper)
                    val timeLength = TimeLengthMapper(get())
                    StopwatchViewModel(
                        load, StopwatchInfoMapper(get(), timeLength), LoadSettingsUseCase(PreferencesStore(context)),
                        StopwatchLoader(load, StopwatchRecordMapper()), StopwatchTextExporter(context, timeLength),
                        StopwatchStateTransitions(), StopwatchCacheSynchronizer(get(), mapper),
                    )
                }
            })
        }
    }
}

/**
 * D1-D2: the details screen of a stopwatch stored with two laps (4 s, then 1 s), stopped, running
 * and idle, and sharing it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InfoTestApplication::class)
class StopwatchInfoScreenTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private lateinit var fragment: StopwatchInfoFragment

    @After
    fun tearDown() {
        koin.get<ApplicationDatabase>().close()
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

    /** Stores "Run" with its laps and the given start/stop times, then opens its details. */
    private fun open(startTime: Long?, stopTime: Long?, initialTime: Long = 0L, showMillis: Boolean = false): View {
        PreferencesStore(context).save(UserSettingsModel(showMillis, false, false), true, true)
        val stopwatches = koin.get<StopwatchRepository>()
        val id = stopwatches.newStopwatch("Run", 1L)
        koin.get<StopwatchLapRepository>().addLap(StopwatchLapDbModel(0L, id, 4_000L, 4_000L))
        koin.get<StopwatchLapRepository>().addLap(StopwatchLapDbModel(0L, id, 5_000L, 1_000L))
        val stored = stopwatches.getStopwatch(id)
        stopwatches.updateStopwatches(stored.copy(id, "Run", 1L, startTime, stopTime, initialTime, stored.stopwatchOrder))

        val activity = Robolectric.buildActivity(InfoHostActivity::class.java).setup().get()
        fragment = StopwatchInfoFragment().apply { arguments = with(StopwatchInfoFragment.Companion) { createArgs(id) } }
        activity.supportFragmentManager.beginTransaction().add(InfoHostActivity.CONTAINER, fragment).commitNow()
        val view = fragment.requireView()
        await("the stopwatch") { view.requireViewById<TextView>(ViewIds.stopwatchNameText).text.toString() == "Run" }
        return view
    }

    private fun lapRows(view: View): List<List<String>> {
        val list = view.requireViewById<ViewGroup>(ViewIds.lapList)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            listOf(ViewIds.lapNumberText, ViewIds.lapLengthText, ViewIds.lapTimePointText)
                .map { row.requireViewById<TextView>(it).text.toString() }
        }
    }

    private fun time(view: View, id: Int): List<String?> =
        view.requireViewById<MonospacedTimeTextView>(id).let { listOf(it.hours, it.minutes, it.seconds, it.millis) }

    @Test
    fun stoppedShowsTotalCurrentLapAndTheLapsNewestFirst() {
        val view = open(startTime = 1_000L, stopTime = 9_000L)
        assertEquals(
            listOf(listOf("Latest lap", "00:00:01.0", "00:00:05.0"), listOf("Lap 1", "00:00:04.0", "00:00:04.0")),
            lapRows(view),
        )
        // Tenths are off in the settings.
        assertEquals(listOf("00", "00", "08", null), time(view, ViewIds.stopwatchInfoTimeText))
        assertEquals(listOf("00", "00", "03", null), time(view, ViewIds.currentLapText))
        assertTrue(view.requireViewById<View>(ViewIds.stopwatchInfoTimeText).animation != null)
    }

    @Test
    fun theShowMillisSettingAddsTenths() {
        val view = open(startTime = 1_000L, stopTime = 9_500L, showMillis = true)
        assertEquals(listOf("00", "00", "08", "5"), time(view, ViewIds.stopwatchInfoTimeText))
    }

    @Test
    fun runningTicksFromTheStartAndTheNewestLap() {
        val now = System.currentTimeMillis()
        // Started 20 s ago with nothing before.
        val view = open(startTime = now - 20_000L, stopTime = null)
        await("the clock") { view.requireViewById<MonospacedTimeTextView>(ViewIds.stopwatchInfoTimeText).seconds != null }
        assertEquals("20", time(view, ViewIds.stopwatchInfoTimeText)[2])
        assertEquals("15", time(view, ViewIds.currentLapText)[2])
        assertEquals(2, lapRows(view).size)
    }

    @Test
    fun idleHidesTimeCurrentLapAndLaps() {
        val view = open(startTime = null, stopTime = null)
        for (group in listOf(ViewIds.stopwatchTimeGroup, ViewIds.currentLapGroup, ViewIds.lapsGroup)) {
            assertEquals(View.GONE, view.requireViewById<View>(group).visibility)
        }
    }

    @Test
    fun sharingARunningStopwatchPausesItAndSendsItsText() {
        val view = open(startTime = System.currentTimeMillis() - 20_000L, stopTime = null)
        fragment.onOptionsItemSelected(RoboMenuItem(ViewIds.menuShare))
        idle()
        val action = fragment.requireActivity().requireViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(context.getString(R.string.share_running_action), action.text.toString())
        action.performClick()

        var sent: Intent? = null
        await("the share intent") { sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertTrue(sent!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Run"))
        // The paused state is drawn again without doubling the lap rows.
        await("the paused state") { view.requireViewById<View>(ViewIds.stopwatchInfoTimeText).animation != null }
        assertEquals(2, lapRows(view).size)
    }

    @Test
    fun sharingAStoppedStopwatchSendsItsTextAtOnce() {
        open(startTime = 1_000L, stopTime = 9_000L)
        fragment.onOptionsItemSelected(RoboMenuItem(ViewIds.menuShare))
        var sent: Intent? = null
        await("the share intent") { sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertTrue(sent!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Run"))
    }
}
