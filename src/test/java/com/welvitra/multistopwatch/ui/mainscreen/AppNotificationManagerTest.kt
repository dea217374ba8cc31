package com.welvitra.multistopwatch.ui.mainscreen

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.repository.PreferencesStore
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import com.welvitra.multistopwatch.ui.stopwatch.StopAllStopwatchesReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import res.R

/**
 * S3: going to the background with stopwatches running posts the ongoing notification with the
 * running count and a Stop-all action, only while the notifications setting is on; coming back
 * removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNotificationManagerTest {

    private lateinit var context: Context
    private lateinit var store: PreferencesStore
    private lateinit var manager: AppNotificationManager
    private val owner = object : LifecycleOwner {
        override fun getLifecycle() = LifecycleRegistry(this)
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        store = PreferencesStore(context)
        manager = AppNotificationManager(context, LoadSettingsUseCase(store))
    }

    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java))

    private fun setNotificationsEnabled(enabled: Boolean) {
        val load = LoadSettingsUseCase(store)
        UpdateSettingsUseCase(store).update(load.load().copy(isNotificationsEnabled = enabled))
    }

    @Test
    fun postsTheRunningNotificationOnStopAndRemovesItOnStart() {
        manager.setRunningCount(2)
        manager.onStop(owner)

        val notification = notifications().getNotification(100)
        assertNotNull(notification)
        assertEquals(context.getString(R.string.notificationTitle), notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals(context.getString(R.string.notificationRunningStopwatches, 2), notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals("Default channel", notification.channelId)
        assertEquals(NotificationManager.IMPORTANCE_LOW, context.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("Default channel").importance)
        val action = notification.actions.single()
        assertEquals(context.getString(R.string.stopAll), action.title.toString())
        assertEquals(StopAllStopwatchesReceiver::class.java.name, shadowOf(action.actionIntent).savedIntent.component!!.className)
        assertEquals(MainScreenActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        manager.onStart(owner)
        assertNull(notifications().getNotification(100))
    }

    @Test
    fun nothingIsPostedWithoutRunningStopwatches() {
        manager.setRunningCount(0)
        manager.onStop(owner)
        assertNull(notifications().getNotification(100))
    }

    @Test
    fun theNotificationsSettingTurnsItOff() {
        setNotificationsEnabled(false)
        manager.setRunningCount(3)
        manager.onStop(owner)
        assertNull(notifications().getNotification(100))

        setNotificationsEnabled(true)
        manager.onStop(owner)
        assertNotNull(notifications().getNotification(100))
    }
}
