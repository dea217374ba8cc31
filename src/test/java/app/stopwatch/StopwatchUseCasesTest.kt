package app.stopwatch

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import app.stopwatch2.StopwatchNameGenerator
import com.welvitra.multistopwatch.data.ApplicationDatabase
import database.DatabaseGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The stopwatch board's use cases over an in-memory Room database, as the list view model calls
 * them: start and pause, laps, reset and delete with their undo, the whole-board buttons and
 * clear all. Database calls run off the main thread, as in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopwatchUseCasesTest {

    private lateinit var context: Context
    private lateinit var db: ApplicationDatabase
    private lateinit var repository: StopwatchRepository
    private lateinit var lapRepository: StopwatchLapRepository
    private val mapper = StopwatchEntityMapper()
    private val transitions = StopwatchStateTransitions()
    private lateinit var loader: StopwatchListLoader
    private lateinit var sync: StopwatchCacheSynchronizer

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).build()
        // The database names its lap DAO getter after the history; it returns the StopwatchLap DAO.
        repository = StopwatchRepository(DatabaseGateway(db), db.stopwatchDao, db.stopwatchHistoryLapDao)
        lapRepository = StopwatchLapRepository(db.stopwatchHistoryLapDao)
        loader = StopwatchListLoader(repository, lapRepository, mapper)
        sync = StopwatchCacheSynchronizer(repository, mapper)
        // The board's first load seeds one stopwatch.
        io { board() }
    }

    @After
    fun tearDown() {
        db.close()
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private suspend fun board(): List<StopwatchEntity> = loader.loadStopwatches("Stopwatch 1").first()

    private suspend fun only(): StopwatchEntity = board().single()

    @Test
    fun firstLoadSeedsOneStopwatchAndAddingAppendsInOrder() = io {
        assertEquals(listOf("Stopwatch 1"), board().map { it.name })
        CreateStopwatchUseCase(repository, mapper).createStopwatch("Stopwatch 2")
        val stopwatches = board()
        assertEquals(listOf("Stopwatch 1", "Stopwatch 2"), stopwatches.map { it.name })
        assertEquals(listOf(1, 2), stopwatches.map { it.order })
        assertEquals(listOf(StopwatchState.Idle.INSTANCE, StopwatchState.Idle.INSTANCE), stopwatches.map { it.stopwatchState })
    }

    @Test
    fun startPauseResumeAndLapsOnlyWhileRunning() = io {
        val addLap = AddLapUseCase(lapRepository)
        var stopwatch = only()
        // Idle cannot take a lap.
        assertEquals(AddLapUseCase.AddLapResult.FAILURE, addLap.addLap(stopwatch, 5_000L))

        sync.updateStopwatchArray(arrayOf(transitions.startOrResume(stopwatch, 10_000L)))
        stopwatch = only()
        assertEquals(StopwatchState.Started(0L, 10_000L), stopwatch.stopwatchState)
        // Starting again changes nothing.
        assertEquals(stopwatch, transitions.startOrResume(stopwatch, 11_000L))

        assertEquals(AddLapUseCase.AddLapResult.SUCCESS, addLap.addLap(stopwatch, 15_000L))
        assertEquals(AddLapUseCase.AddLapResult.SUCCESS, addLap.addLap(only(), 18_000L))
        assertEquals(listOf(Lap(5_000L, 5_000L), Lap(3_000L, 8_000L)), only().laps)

        // Pause at 20 s: 10 s elapsed, laps kept.
        sync.updateStopwatches(listOf(transitions.pauseOrStop(only(), 20_000L)))
        stopwatch = only()
        assertEquals(StopwatchState.Stopped(10_000L, 20_000L), stopwatch.stopwatchState)
        assertEquals(2, stopwatch.laps.size)
        assertEquals(AddLapUseCase.AddLapResult.FAILURE, addLap.addLap(stopwatch, 21_000L))
        assertEquals(2, only().laps.size)

        // Resume at 30 s: the 10 s already run carry on, so a lap at 33 s is at 13 s.
        sync.updateStopwatches(listOf(transitions.startOrResume(stopwatch, 30_000L)))
        assertEquals(StopwatchState.Started(10_000L, 30_000L), only().stopwatchState)
        addLap.addLap(only(), 33_000L)
        assertEquals(Lap(5_000L, 13_000L), only().laps.last())
        sync.updateStopwatches(listOf(transitions.pauseOrStop(only(), 35_000L)))
        val stopped = only().stopwatchState as StopwatchState.Stopped
        assertEquals(15_000L, stopped.stoppedTime - stopped.startedTime)
    }

    @Test
    fun resetAndDeleteAreUndoneByWritingTheOldListBack() = io {
        CreateStopwatchUseCase(repository, mapper).createStopwatch("Second")
        val first = board()[0]
        sync.updateStopwatches(listOf(transitions.startOrResume(first, 1_000L)))
        AddLapUseCase(lapRepository).addLap(board()[0], 3_000L)
        sync.updateStopwatches(listOf(transitions.pauseOrStop(board()[0], 4_000L)))
        val before = board()
        assertEquals(listOf(Lap(2_000L, 2_000L)), before[0].laps)

        // Reset: idle, laps gone; the other stopwatch is untouched.
        ClearStopwatchHistoryUseCase(repository).clearStopwatchHistory(before[0].id)
        val afterReset = board()
        assertEquals(StopwatchState.Idle.INSTANCE, afterReset[0].stopwatchState)
        assertEquals(emptyList<Lap>(), afterReset[0].laps)
        assertEquals(before[1], afterReset[1])
        // Undo writes the list from before the change back, laps included.
        sync.replaceAll(before)
        assertEquals(before, board())

        DeleteStopwatchUseCase(repository).deleteStopwatch(before[0].id)
        assertEquals(listOf("Second"), board().map { it.name })
        sync.replaceAll(before)
        assertEquals(listOf(first.name, "Second"), board().map { it.name })
        assertEquals(before[0].stopwatchState, board()[0].stopwatchState)
        assertEquals(before[0].laps, board()[0].laps)
    }

    @Test
    fun stopAllStartAllAndResetAll() = io {
        CreateStopwatchUseCase(repository, mapper).createStopwatch("Second")
        // Start all at 1 s.
        sync.updateStopwatches(board().map { transitions.startOrResume(it, 1_000L) })
        assertEquals(List(2) { StopwatchState.Started(0L, 1_000L) }, board().map { it.stopwatchState })
        AddLapUseCase(lapRepository).addLap(board()[1], 2_500L)

        // Stop all at 4 s.
        sync.updateStopwatches(board().map { transitions.pauseOrStop(it, 4_000L) })
        assertEquals(List(2) { StopwatchState.Stopped(1_000L, 4_000L) }, board().map { it.stopwatchState })
        assertEquals(listOf(0, 1), board().map { it.laps.size })

        // An idle stopwatch stopped by "stop all" shows zero.
        CreateStopwatchUseCase(repository, mapper).createStopwatch("Third")
        sync.updateStopwatches(board().map { transitions.pauseOrStop(it, 9_000L) })
        assertEquals(StopwatchState.Stopped(9_000L, 9_000L), board()[2].stopwatchState)

        // Reset all: every stopwatch idle, no laps.
        val before = board()
        sync.updateStopwatches(before.map { transitions.reset(it).let { r -> r.copy(r.id, r.name, r.stopwatchState, r.creationDate, r.order, emptyList()) } })
        assertEquals(List(3) { StopwatchState.Idle.INSTANCE }, board().map { it.stopwatchState })
        assertEquals(listOf(0, 0, 0), board().map { it.laps.size })
        sync.replaceAll(before)
        assertEquals(before.map { it.stopwatchState }, board().map { it.stopwatchState })
    }

    @Test
    fun stopRunningStopwatchesStopsOnlyTheRunningOnes() = io {
        CreateStopwatchUseCase(repository, mapper).createStopwatch("Second")
        val resumed = transitions.startOrResume(
            transitions.pauseOrStop(transitions.startOrResume(board()[0], 1_000L), 3_000L), 10_000L)
        sync.updateStopwatches(listOf(resumed))
        StopRunningStopwatchesUseCase(repository).stopRunningStopwatches(15_000L)
        val states = board().map { it.stopwatchState }
        // 2 s before the pause and 5 s after the resume.
        assertEquals(StopwatchState.Stopped(8_000L, 15_000L), states[0])
        assertEquals(StopwatchState.Idle.INSTANCE, states[1])
    }

    @Test
    fun clearAllLeavesOneFreshStopwatchAndRestartsTheNames() = io {
        val names = StopwatchNameGenerator(context)
        names.resetCounter()
        CreateStopwatchUseCase(repository, mapper).createStopwatch(names.generateName())
        CreateStopwatchUseCase(repository, mapper).createStopwatch(names.generateName())
        sync.updateStopwatches(board().map { transitions.startOrResume(it, 1_000L) })
        val before = board()
        assertEquals(3, before.size)

        // As requestClean does: the counter first, then the clean-up with a fresh name.
        names.resetCounter()
        CleanupStopwatchesUseCase(repository).cleanUp(names.generateName())
        val after = only()
        assertEquals("Stopwatch 1", after.name)
        assertEquals(StopwatchState.Idle.INSTANCE, after.stopwatchState)
        assertEquals("Stopwatch 2", names.generateName())
        // Undo brings the three back.
        sync.replaceAll(before)
        assertEquals(before.map { it.name }, board().map { it.name })
    }

    @Test
    fun renameAndSetTime() = io {
        RenameStopwatchUseCase(repository, mapper).renameStopwatch("Laps", only())
        assertEquals("Laps", only().name)
        sync.updateStopwatches(listOf(transitions.startOrResume(only(), 1_000L)))
        AddLapUseCase(lapRepository).addLap(only(), 2_000L)
        StopwatchTimeUpdater(repository, mapper, lapRepository).updateStopwatchTime(3_723_004L, only())
        val stopwatch = only()
        val state = stopwatch.stopwatchState as StopwatchState.Stopped
        assertEquals(3_723_004L, state.stoppedTime - state.startedTime)
        assertEquals(emptyList<Lap>(), stopwatch.laps)
        assertEquals(
            stopwatch,
            LoadStopwatchUseCase(repository, lapRepository, mapper).loadStopwatch(stopwatch.id))
    }
}
