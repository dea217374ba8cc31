package app.stopwatch2

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import app.billing.BillingManager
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
import app.stopwatch.Lap
import app.stopwatch.RenameStopwatchUseCase
import app.stopwatch.SaveStopwatchBundleUseCase
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchEntity
import app.stopwatch.StopwatchEntityMapper
import app.stopwatch.StopwatchListLoader
import app.stopwatch.StopwatchStateTransitions
import app.stopwatch.StopwatchTimeUpdater
import app.presentation.StopwatchRecordMapper
import com.welvitra.multistopwatch.data.ApplicationDatabase
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import common.TimeLengthMapper
import database.DatabaseGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.CheckAppRestrictedUseCase
import usecase.UpdateUnlockAppPaymentIdUseCase

/**
 * The list screen's view model over an in-memory database, driven as the fragment drives it.
 * Its work runs on background threads and reaches the LiveData on the main thread (which
 * throws otherwise), so each step waits for the main looper to deliver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopwatchBoardViewModelTest {

    private lateinit var context: Context
    private lateinit var db: ApplicationDatabase
    private lateinit var loader: StopwatchListLoader
    private lateinit var historyRepository: HistoryRepository
    private lateinit var names: StopwatchNameGenerator
    private val store = ViewModelStore()
    private lateinit var vm: StopwatchViewModel

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).build()
        val gateway = DatabaseGateway(db)
        // The database's DAO getters carry each other's names; the types say which is which.
        val repository = StopwatchRepository(gateway, db.stopwatchDao, db.stopwatchHistoryLapDao)
        val lapRepository = StopwatchLapRepository(db.stopwatchHistoryLapDao)
        historyRepository = HistoryRepository(gateway, db.historyDao, db.stopwatchLapDao, db.stopwatchHistoryDao)
        val mapper = StopwatchEntityMapper()
        val timeLength = TimeLengthMapper(TimeSplitter())
        names = StopwatchNameGenerator(context).also { it.resetCounter() }
        loader = StopwatchListLoader(repository, lapRepository, mapper)
        val unlock = AppUnlockStore(context)
        val billing = BillingManager(context, CheckAppRestrictedUseCase(unlock), UpdateUnlockAppPaymentIdUseCase(unlock))
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = StopwatchViewModel(
                StopwatchStateTransitions(), StopwatchItemMapper(timeLength), loader,
                CreateStopwatchUseCase(repository, mapper), DeleteStopwatchUseCase(repository),
                ClearStopwatchHistoryUseCase(repository), AddLapUseCase(lapRepository),
                StopwatchCacheSynchronizer(repository, mapper), SaveStopwatchBundleUseCase(historyRepository, mapper),
                RenameStopwatchUseCase(repository, mapper), names, CleanupStopwatchesUseCase(repository),
                StopwatchTimeUpdater(repository, mapper, lapRepository), billing,
                LoadSettingsUseCase(PreferencesStore(context)),
                app.presentation.StopwatchListLoader(loader, StopwatchRecordMapper()),
                StopwatchTextExporter(context, timeLength),
            ) as T
        }
        vm = ViewModelProvider(store, factory).get(StopwatchViewModel::class.java)
        vm.items.observeForever { }
        vm.showMillis.observeForever { }
        awaitMain("the first stopwatch") { entities().size == 1 }
    }

    @After
    fun tearDown() {
        store.clear()
        db.close()
    }

    /** Runs the main looper until [done] holds, for up to 5 s. */
    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun entities(): List<StopwatchViewEntity> =
        vm.items.value.orEmpty().filterIsInstance<ListItem.EntityItem>().map { it.entity }

    private fun stored(): List<StopwatchEntity> = runBlocking(Dispatchers.IO) { loader.loadStopwatches("unused").first() }

    private fun <T> events(event: androidx.lifecycle.LiveData<T>): MutableList<T> =
        mutableListOf<T>().also { list -> event.observeForever { list.add(it) } }

    @Test
    fun listShowsMillisSettingAndStopsAtTheFreeLimitWithAnUnlockCard() {
        assertEquals(true, vm.showMillis.value)
        val limit = events(vm.limitReachedEvent)
        vm.addStopwatch()
        awaitMain("second") { entities().size == 2 }
        vm.addStopwatch()
        awaitMain("third") { entities().size == 3 }
        // Three is the free limit: the unlock card follows the stopwatches.
        assertEquals(ListItem.Placeholder.INSTANCE, vm.items.value!!.last())
        vm.addStopwatch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, limit.size)
        assertEquals(3, stored().size)
    }

    @Test
    fun tapStartsAndPausesAndLapsCountOnlyWhileRunning() {
        val updated = events(vm.stopwatchUpdatedEvent)
        val id = entities()[0].id
        vm.toggleStopwatch(id, 0, 10_000L)
        // The row changes at once, before the database does.
        assertEquals(0, updated.single().first)
        assertTrue((updated.single().second as ListItem.EntityItem).entity.state is StopwatchState.InProgress)
        awaitMain("started") { stored()[0].stopwatchState is app.stopwatch.StopwatchState.Started && vm.hasRunningStopwatch() }

        vm.addLap(id, 14_000L)
        awaitMain("a lap") { entities()[0].lapCount == 1 }
        vm.toggleStopwatch(id, 0, 20_000L)
        awaitMain("paused") { stored()[0].stopwatchState is app.stopwatch.StopwatchState.Stopped && !vm.hasRunningStopwatch() }
        assertEquals(app.stopwatch.StopwatchState.Stopped(10_000L, 20_000L), stored()[0].stopwatchState)
        vm.addLap(id, 21_000L)
        Thread.sleep(200)
        assertEquals(listOf(Lap(4_000L, 4_000L)), stored()[0].laps)
    }

    @Test
    fun deleteAndResetPostTheirEventsAndUndoBringsTheRowBack() {
        vm.addStopwatch()
        awaitMain("second") { entities().size == 2 }
        val deleted = events(vm.stopwatchDeletedEvent)
        val reset = events(vm.stopwatchResetEvent)
        val first = stored()[0]
        vm.toggleStopwatch(first.id, 0, 1_000L)
        awaitMain("started") { vm.hasRunningStopwatch() }
        vm.addLap(first.id, 3_000L)
        awaitMain("a lap") { entities()[0].lapCount == 1 && vm.hasRunningStopwatch() }
        val before = stored()

        vm.deleteStopwatch(first.id)
        awaitMain("deleted") { entities().size == 1 && deleted.isNotEmpty() }
        assertEquals(first.id, deleted.single().id)
        vm.flushPendingSave()
        awaitMain("undone") { entities().size == 2 }
        assertEquals(before, stored())
        vm.clearPendingSave(first.id.toInt())

        vm.resetStopwatch(first.id)
        awaitMain("reset") { reset.isNotEmpty() && entities()[0].lapCount == 0 }
        assertEquals(app.stopwatch.StopwatchState.Idle.INSTANCE, stored()[0].stopwatchState)
        vm.flushPendingSave()
        awaitMain("undone") { entities()[0].lapCount == 1 }
        assertEquals(before, stored())
    }

    @Test
    fun setTimeWithUndoAndReorder() {
        vm.addStopwatch()
        awaitMain("second") { entities().size == 2 }
        val before = stored()
        val first = before[0]
        vm.updateStopwatchTime(first.id, 3_723_004L)
        awaitMain("time set") { stored()[0].stopwatchState is app.stopwatch.StopwatchState.Stopped }
        val state = stored()[0].stopwatchState as app.stopwatch.StopwatchState.Stopped
        assertEquals(3_723_004L, state.stoppedTime - state.startedTime)
        vm.flushPendingSave()
        awaitMain("time undone") { stored() == before }

        // A drag that puts the second card first renumbers both.
        vm.numberItems(vm.items.value!!.reversed())
        awaitMain("reordered") { stored().map { it.id } == listOf(before[1].id, first.id) }
        assertEquals(listOf(1, 2), stored().map { it.order })
    }

    @Test
    fun boardButtonsStartStopAndResetAllAndTheResetUndoSurvivesAnOlderSnackbar() {
        vm.addStopwatch()
        awaitMain("second") { entities().size == 2 }
        vm.tickStopwatchesTo(5_000L)
        awaitMain("all started") { entities().all { it.state is StopwatchState.InProgress } }
        assertTrue(stored().all { it.stopwatchState == app.stopwatch.StopwatchState.Started(0L, 5_000L) })
        vm.tickStopwatchesNow(9_000L)
        awaitMain("all stopped") { !vm.hasRunningStopwatch() }
        assertTrue(stored().all { it.stopwatchState == app.stopwatch.StopwatchState.Stopped(5_000L, 9_000L) })
        val before = stored()
        val firstId = before[0].id

        vm.saveAllStopwatches(-1)
        awaitMain("all reset") { entities().all { it.state == StopwatchState.Stopped(0L, null, null) } }
        assertTrue(stored().all { it.stopwatchState == app.stopwatch.StopwatchState.Idle.INSTANCE })
        // A stopwatch snackbar from before (key = its id, here 1) is dismissed by the new one.
        assertEquals(1L, firstId)
        vm.clearPendingSave(firstId.toInt())
        vm.flushPendingSave()
        awaitMain("reset undone") { stored() == before }
    }

    @Test
    fun clearAllLeavesOneFreshStopwatchAndSaveMovesTheBoardToHistory() {
        vm.addStopwatch()
        awaitMain("second") { entities().size == 2 }
        vm.requestClean(-2)
        awaitMain("cleared") { entities().size == 1 }
        assertEquals("Stopwatch 1", entities()[0].name)
        assertEquals("Stopwatch 2", names.generateName())
        vm.flushPendingSave()
        awaitMain("clear undone") { entities().size == 2 }

        val saved = events(vm.addStopwatchEvent)
        vm.createStopwatch("Monday")
        awaitMain("saved") { saved.isNotEmpty() && entities().size == 1 }
        assertEquals(1, runBlocking(Dispatchers.IO) { historyRepository.count })
        assertEquals("Stopwatch 1", entities()[0].name)
    }

    @Test
    fun shareStopsTheRunningStopwatchesAndSendsTheirText() {
        vm.addStopwatch()
        awaitMain("second") { entities().size == 2 }
        val (first, second) = stored()
        vm.renameStopwatch("Walk", StopwatchRenameEntity(second.id, second.name))
        awaitMain("renamed") { entities()[1].name == "Walk" }
        val start = System.currentTimeMillis() - 60_000L
        vm.toggleStopwatch(first.id, 0, start)
        awaitMain("started") { vm.hasRunningStopwatch() }
        vm.addLap(first.id, start + 5_000L)
        awaitMain("a lap") { entities()[0].lapCount == 1 }
        vm.addLap(first.id, start + 8_000L)
        awaitMain("two laps") { entities()[0].lapCount == 2 }
        assertTrue(vm.hasRunningStopwatch())

        val text = events(vm.shareTextEvent)
        vm.shareStopwatches()
        awaitMain("share text") { text.isNotEmpty() }
        assertEquals(
            "Stopwatch 1\n" +
                "1   00:00:05.0  |  00:00:05.0\n" +
                "2*  00:00:03.0  |  00:00:08.0\n" +
                "\n" +
                "Walk\n" +
                "No laps\n",
            text.single())
        awaitMain("stopped") { !vm.hasRunningStopwatch() }
        assertFalse(stored().any { it.stopwatchState is app.stopwatch.StopwatchState.Started })
    }
}
