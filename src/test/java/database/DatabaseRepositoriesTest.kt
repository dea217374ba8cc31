/*
 * Builds a Koin container from one Context definition plus the data module, takes the database and
 * repositories from it, and checks stopwatch, lap and history storage. setUp makes a new container
 * before each test, and tearDown closes the database afterwards. Every test body runs through io,
 * on the IO dispatcher. saveRecord writes one history record with two stopwatches and their laps
 * and returns the record's id for the history test.
 */
package database

import android.app.Application
import android.content.Context
import app.di.DataModules
import com.welvitra.multistopwatch.data.HistoryDbModel
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDbModel
import com.welvitra.multistopwatch.data.StopwatchLapDbModel
import com.welvitra.multistopwatch.data.TimerType
import app.repository.HistoryLapSource
import app.repository.HistoryRepository
import app.repository.StopwatchHistoryDataSource
import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import com.welvitra.multistopwatch.data.ApplicationDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The database and repositories as app.di's data module builds them, over db.sqlite. Database
 * calls run off the main thread, as in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseRepositoriesTest {

    private lateinit var context: Context
    private lateinit var koin: Koin
    private lateinit var db: ApplicationDatabase

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        koin = koinApplication {
            // Supplies the Robolectric application as the Context that the data module's
            // definitions can resolve.
            modules(module { single<Context> { context } }, DataModules.createDataModule())
        }.koin
        db = koin.get()
    }

    @After
    fun tearDown() {
        // Closes the database the container opened, so no connection stays open past the test.
        db.close()
    }

    /**
     * Room rejects queries on the main thread by default, and a Robolectric test runs there, so
     * each body is moved to the IO dispatcher and waited for.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun opensDbSqliteAtVersion3() = io {
        // Reading writableDatabase opens the database, and that creates the file checked below.
        assertEquals(3, db.openHelper.writableDatabase.version)
        assertEquals("db.sqlite", db.openHelper.databaseName)
        assertTrue(context.getDatabasePath("db.sqlite").exists())
    }

    @Test
    fun storesStopwatchesWithLaps() = io {
        val stopwatches = koin.get<StopwatchRepository>()
        val laps = koin.get<StopwatchLapRepository>()
        // newStopwatch returns the new row's id; these ids link laps and look stopwatches up
        // later.
        val first = stopwatches.newStopwatch("First", 1_000L)
        val second = stopwatches.newStopwatch("Second", 2_000L)
        // Id 0 is left for the database to assign; the lap at 7000 ms comes 3000 ms after the one
        // at 4000 ms.
        laps.addLap(StopwatchLapDbModel(0L, first, 4_000L, 4_000L))
        laps.addLap(StopwatchLapDbModel(0L, first, 7_000L, 3_000L))

        val stored = stopwatches.observeStopwatches().first()
        assertEquals(listOf("First", "Second"), stored.map { it.name })
        // Orders come out as 1 and 2 in creation order, so each new stopwatch is numbered after
        // those before it.
        assertEquals(listOf(1, 2), stored.map { it.stopwatchOrder })
        assertEquals(listOf(4_000L, 7_000L), laps.observeAllLaps().first().map { it.lapTimePoint })
        assertEquals(2, laps.getLaps(first).size)

        // Rename and start the second one, then reset the first.
        val started = stored[1].copy(second, "Renamed", 2_000L, 5_000L, null, 0L, 2)
        // After this update exactly one stopwatch counts as running, and the new name is stored
        // under the same id.
        stopwatches.updateStopwatches(started)
        assertEquals("Renamed", stopwatches.getStopwatch(second).name)
        assertEquals(1, stopwatches.observeRunningCount().first())
        // Resetting the first stopwatch must delete its laps, so getLaps returns an empty list.
        stopwatches.resetStopwatch(first)
        assertTrue(laps.getLaps(first).isEmpty())

        // After deleteAll the count is 0, and looking up a deleted id gives null instead of
        // throwing.
        stopwatches.deleteAll()
        assertEquals(0, stopwatches.count)
        assertNull(stopwatches.getStopwatch(second))
    }

    @Test
    fun storesHistoryRecordsWithStopwatchesAndLaps() = io {
        val history = koin.get<HistoryRepository>()
        val id = saveRecord(history, "Monday")

        // getHistory returns a flow; first takes the list it holds now.
        val records = history.getHistory(null, false).first()
        assertEquals(listOf("Monday"), records.map { it.name })
        assertEquals(TimerType.STOPWATCH, records[0].type)
        // Items come back in insertion order, Alice before Bob, as the linked map kept them.
        val items = koin.get<StopwatchHistoryDataSource>().getStopwatches(id) as List<StopwatchHistoryItemDbModel>
        assertEquals(listOf("Alice", "Bob"), items.map { it.name })
        // One query fetches the laps of both stopwatches: Alice's two rows come before Bob's one,
        // at 4000, 7000 and 65000 ms.
        val lapRows = koin.get<HistoryLapSource>().getLapsForStopwatches(items.map { it.id }) as List<StopwatchHistoryLapDbModel>
        assertEquals(listOf(items[0].id, items[0].id, items[1].id), lapRows.map { it.stopwatchId })
        assertEquals(listOf(4_000L, 7_000L, 65_000L), lapRows.map { it.lapTimePoint })

        // Deleting the record must also remove the laps of its stopwatches, so the same ids then
        // match nothing.
        history.deleteHistory(id)
        assertEquals(0, history.count)
        assertTrue(koin.get<HistoryLapSource>().getLapsForStopwatches(items.map { it.id }).isEmpty())
    }

    /** One record with Alice (laps at 4 s and 7 s) and Bob (one lap at 65 s); returns its id. */
    private suspend fun saveRecord(history: HistoryRepository, name: String, created: Long = 1L): Long {
        // A linked map keeps Alice before Bob, the order the assertions expect; all ids and parent
        // ids are left at 0.
        val stopwatches = linkedMapOf(
            StopwatchHistoryItemDbModel(0L, 0L, "Alice", created, 7_000L) to listOf(
                StopwatchHistoryLapDbModel(0L, 0L, 4_000L, 4_000L),
                StopwatchHistoryLapDbModel(0L, 0L, 7_000L, 3_000L)),
            StopwatchHistoryItemDbModel(0L, 0L, "Bob", created, 65_000L) to listOf(
                StopwatchHistoryLapDbModel(0L, 0L, 65_000L, 65_000L)))
        history.insertStopwatches(HistoryDbModel(0L, name, created, TimerType.STOPWATCH, false, false), stopwatches)
        // The id is read back by name from the history list; if two records share a name, the
        // first one listed is returned.
        return history.getHistory(null, false).first().first { it.name == name }.id
    }
}
