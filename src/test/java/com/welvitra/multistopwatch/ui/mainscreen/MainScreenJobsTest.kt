/*
 * Starts the app under Robolectric and checks the home screen. It covers the board's first
 * stopwatch, the toolbar title and menu, and the keep-screen-on toggle with its stored setting. It
 * also covers the ongoing notification posted when the activity stops with stopwatches running,
 * and the notification permission request. startTwoStopwatches builds the shared state of two
 * running stopwatches, which the notification tests send to the background with pause().stop().
 * Settings are read and changed through the use cases in Koin's global context.
 */
package com.welvitra.multistopwatch.ui.mainscreen

import android.app.Notification
import android.app.NotificationManager
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.board.BaseStopwatchAdapter
import app.board.ListItem
import app.board.SingleStopwatchAdapter
import app.board.StopwatchListAdapter
import app.board.StopwatchState
import com.welvitra.multistopwatch.domain.settings.CheckableLinearLayout
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import com.welvitra.multistopwatch.ui.menu.MainMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.welvitra.multistopwatch.R
import start.AppRun

/** The app's own start, the home screen, the running notification and its Stop all. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {
    @get:Rule val app = AppRun()

    private fun board(): RecyclerView = app.view(R.id.recycler_main)

    /**
     * States of stopwatch entries in board order, skipping other list items; the cast fails if the
     * adapter is not a BaseStopwatchAdapter.
     */
    private fun states() = (board().adapter as BaseStopwatchAdapter).items
        .filterIsInstance<ListItem.EntityItem>().map { it.entity.state }

    private fun notification(): Notification? =
        shadowOf(app.activity.getSystemService(NotificationManager::class.java)).getNotification(100)

    /** Two stopwatches from the FAB, both started with the board's start-all button. */
    private fun startTwoStopwatches() {
        app.start()
        app.await("the first stopwatch") { board().adapter is SingleStopwatchAdapter }
        app.click(R.id.fab_add_stopwatch)
        app.await("the grid") { board().adapter is StopwatchListAdapter && states().size == 2 }
        app.click(R.id.save_button)
        // Waits until every stopwatch's state is InProgress.
        app.await("both running") { states().all { it is StopwatchState.InProgress } }
    }

    @Test
    fun startShowsTheBoardWithItsFirstStopwatchAndTheMenuIcon() {
        app.start()
        // Night mode is set as the default by the app's start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        app.await("the first stopwatch") { board().adapter is SingleStopwatchAdapter }
        // The single-stopwatch adapter holds exactly one item.
        assertEquals(1, board().adapter!!.itemCount)
        assertEquals("Stopwatches", app.view<Toolbar>(R.id.toolbar).title.toString())

        app.clickToolbarNavigation()
        assertTrue(app.screen() is MainMenuFragment)
    }

    @Test
    fun theScreenLockToggleKeepsTheScreenOnAndIsSaved() {
        app.start()
        val toggle = app.view<CheckableLinearLayout>(R.id.screenLockToggle)
        toggle.performClick()
        app.await("the screen kept on") {
            // Turning the toggle on sets FLAG_KEEP_SCREEN_ON on the window, shows a toast and
            // stores screenLocked.
            app.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        }
        assertEquals("The screen stays on while the app is open", ShadowToast.getTextOfLatestToast())
        assertTrue(GlobalContext.get().get<LoadSettingsUseCase>().invoke().screenLocked)

        // Clears recorded toasts, so the check below sees that turning the toggle off shows none.
        ShadowToast.reset()
        toggle.performClick()
        app.await("the flag cleared") {
            app.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0
        }
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(GlobalContext.get().get<LoadSettingsUseCase>().invoke().screenLocked)
    }

    @Test
    fun goingToTheBackgroundPostsTheRunningCountAndStopAllStopsEveryStopwatch() {
        startTwoStopwatches()
        app.click(R.id.fab_add_stopwatch)
        // The third stopwatch stays idle, so the notification counts 2 of 3.
        app.await("a third, idle stopwatch") { states().size == 3 }
        // Pausing then stopping the activity is what makes the notification post.
        app.controller.pause().stop()
        val posted = notification()!!
        assertEquals("Running stopwatches: 2", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(posted.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // single() fails unless the notification has exactly one action.
        val stopAll = posted.actions.single()
        assertEquals("Stop all", stopAll.title.toString())

        // Sends the action's PendingIntent as a tap on the notification would.
        stopAll.actionIntent.send()
        app.await("the notification removed") { notification() == null }
        // Brings the activity back so the board can be read.
        app.controller.restart().resume()
        app.await("every stopwatch stopped") { states().all { it is StopwatchState.Stopped } }
        // Stop all moves even the never-started stopwatch to Stopped, with timeLeft 0.
        assertEquals("the idle one stays at zero", 0L, (states()[2] as StopwatchState.Stopped).timeLeft)
        assertNull(notification())
        app.controller.pause().stop()
        assertNull("nothing runs, so nothing is posted", notification())
    }

    @Test
    fun nothingIsPostedWithTheNotificationsSettingOff() {
        startTwoStopwatches()
        val settings = GlobalContext.get().get<LoadSettingsUseCase>().invoke()
        // The setting is turned off while both run, before the activity stops.
        GlobalContext.get().get<UpdateSettingsUseCase>().update(settings.copy(isNotificationsEnabled = false))
        app.controller.pause().stop()
        assertNull(notification())
    }

    @Test
    fun theNotificationPermissionIsAskedOnce() {
        app.start()
        val asked = shadowOf(app.activity).lastRequestedPermission
        // The first start requests only POST_NOTIFICATIONS.
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())

        // A second activity, built after the first start, requests nothing.
        val again = Robolectric.buildActivity(MainScreenActivity::class.java).setup().get()
        assertNull(shadowOf(again).lastRequestedPermission)
    }
}
