/*
 * Writes a version-1 database file by hand with the plain SQLite API, with one stopwatch row and
 * one history row. It then opens the same file through Room with both migrations and checks that
 * the rows survive at version 3. The file must exist and be closed at version 1 before Room opens
 * it; otherwise Room would create a new schema instead of migrating.
 */
package migration

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.welvitra.multistopwatch.data.TimerType
import com.welvitra.multistopwatch.data.ApplicationDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A db.sqlite of version 1, written by hand with the schema README.md assumes, opens with Room
 * and the migrations as app.di's DatabaseProvider adds them, and keeps its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationsTest {

    @Test
    fun version1FileMigratesTo3() {
        val context: Context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("db.sqlite")
        // getDatabasePath does not create the databases directory, and openOrCreateDatabase fails
        // if that directory is missing.
        file.parentFile!!.mkdirs()
        // use closes the raw handle, so Room is the only one with the file open later.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `Stopwatch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `startTime` INTEGER, `stopTime` INTEGER, `stopwatchOrder` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `StopwatchLap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopwatchId` INTEGER NOT NULL, `lapTimePoint` INTEGER NOT NULL, `lapTimeLeft` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `type` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `StopwatchHistoryItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `timeLeft` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `StopwatchHistoryLap` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stopwatchId` INTEGER NOT NULL, `lapTimePoint` INTEGER NOT NULL, `lapTimeLeft` INTEGER NOT NULL)")
            // stopTime is left out and stays null; startTime 20 is the value that must survive the
            // migration.
            old.execSQL("INSERT INTO `Stopwatch` (`name`, `creationDate`, `startTime`, `stopwatchOrder`) VALUES (?, ?, ?, ?)", arrayOf<Any>("Old", 10L, 20L, 1))
            // Type 1 is the value that Room must later read back as TimerType.STOPWATCH.
            old.execSQL("INSERT INTO `History` (`name`, `creationDate`, `type`) VALUES (?, ?, ?)", arrayOf<Any>("Old run", 30L, 1))
            // A user_version of 1 tells Room the file is old, so it runs the migrations added
            // below to reach 3.
            old.version = 1
        }

        val db = Room.databaseBuilder(context, ApplicationDatabase::class.java, "db.sqlite")
            .addMigrations(Migrations.first()).addMigrations(Migrations.second()).build()
        try {
            runBlocking(Dispatchers.IO) {
                // Reading writableDatabase opens the file and runs the migrations, here on the IO
                // dispatcher because Room rejects main-thread access.
                assertEquals(3, db.openHelper.writableDatabase.version)
                val stopwatch = db.stopwatchDao.getAll().single()
                assertEquals("Old", stopwatch.name)
                assertEquals(20L, stopwatch.startTime)
                // initialTime did not exist in the version-1 table, so the old row must get 0.
                assertEquals(0L, stopwatch.initialTime)
                // single requires that the migrated file holds exactly one history record.
                val record = db.historyDao.getHistory(-1, false).first().single()
                assertEquals("Old run", record.name)
                assertEquals(TimerType.STOPWATCH, record.type)
                // isFavourite did not exist in version 1 either, and the old record must read
                // false.
                assertFalse(record.isFavourite)
            }
        } finally {
            db.close()
        }
    }
}
