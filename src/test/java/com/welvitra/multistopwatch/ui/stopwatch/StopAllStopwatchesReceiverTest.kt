package com.welvitra.multistopwatch.ui.stopwatch

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import app.history2.StopwatchCacheDbModel
import app.repository.StopwatchRepository
import app.stopwatch.StopRunningStopwatchesUseCase
import com.welvitra.multistopwatch.data.ApplicationDatabase
import database.DatabaseGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.R

/**
 * S4: the notification's "Stop all" broadcast stops every running stopwatch at the current time
 * and removes the notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopAllStopwatchesReceiverTest {

    private lateinit var context: Context
    private lateinit var db: ApplicationDatabase
    private lateinit var repository: StopwatchRepository

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        repository = StopwatchRepository(DatabaseGateway(db), db.stopwatchDao, db.stopwatchHistoryLapDao)
        startKoin { modules(module { single { StopRunningStopwatchesUseCase(repository) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    private fun stopwatch(name: String, startTime: Long?, stopTime: Long?, initialTime: Long): Long {
        val id = repository.newStopwatch(name, 1_000L)
        val created = repository.getStopwatch(id)
        repository.updateStopwatches(
            StopwatchCacheDbModel(id, name, created.creationDate, startTime, stopTime, initialTime, created.stopwatchOrder)
        )
        return id
    }

    @Test
    fun stopsEveryRunningStopwatchAndRemovesTheNotification() {
        val running = stopwatch("running", 10_000L, null, 4_000L)
        val stopped = stopwatch("stopped", 10_000L, 12_000L, 0L)
        val idle = stopwatch("idle", null, null, 0L)
        val notification: Notification = NotificationCompat.Builder(context, "Default channel")
            .setSmallIcon(R.drawable.ic_notification).build()
        NotificationManagerCompat.from(context).notify(100, notification)

        val before = System.currentTimeMillis()
        StopAllStopwatchesReceiver().onReceive(context, StopAllStopwatchesReceiver.createIntent(context))

        // The notification goes at once; the stopping runs on the IO dispatcher.
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        val deadline = System.currentTimeMillis() + 10_000L
        while (repository.getStopwatch(running).stopTime == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val after = System.currentTimeMillis()
        val stoppedNow = repository.getStopwatch(running)
        assertEquals(6_000L, stoppedNow.startTime)
        assertTrue(stoppedNow.stopTime!! in before..after)
        assertEquals(12_000L, repository.getStopwatch(stopped).stopTime)
        assertNull(repository.getStopwatch(idle).startTime)
        assertNull(repository.getStopwatch(idle).stopTime)
    }

    @Test
    fun theIntentAddressesTheDeclaredReceiver() {
        val intent = StopAllStopwatchesReceiver.createIntent(context)
        assertEquals(StopAllStopwatchesReceiver::class.java.name, intent.component!!.className)
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        assertEquals(1, receivers.size)
        assertTrue(!receivers[0].activityInfo.exported)
    }
}
