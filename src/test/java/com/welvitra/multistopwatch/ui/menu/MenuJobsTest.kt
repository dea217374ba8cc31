/*
 * Walks the main menu reached from the home screen's navigation icon: each item and agreement
 * button opens its screen, and Back or Up returns to the menu or the home screen. The settings
 * test stores known values through the update use case, then checks that the switches show them
 * and that each click saves at once. The notifications switch shows off while POST_NOTIFICATIONS
 * is denied. It also checks the feedback button with and without an app for mailto, and the about
 * dialog. Each step waits for the next screen's class before touching its views.
 */
package com.welvitra.multistopwatch.ui.menu

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import com.welvitra.multistopwatch.ui.history.HistoryListFragment
import com.welvitra.multistopwatch.ui.main.MainFragment
import com.welvitra.multistopwatch.ui.settings.SettingsFragment
import com.welvitra.multistopwatch.ui.web.UsageAgreementFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.welvitra.multistopwatch.R
import start.AppRun

/** The main menu from the home screen's navigation icon, the agreements and the settings. */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    @get:Rule val app = AppRun()

    private fun openMenu() {
        app.clickToolbarNavigation()
        app.await("the menu") { app.screen() is MainMenuFragment }
    }

    /** Taps [id] and waits for a screen of [type]. */
    private fun tap(id: Int, type: Class<*>) {
        app.click(id)
        // Waits by class with isInstance, so a subclass of type also passes.
        app.await(type.simpleName) { type.isInstance(app.screen()) }
    }

    private fun switch(id: Int) = app.view<CompoundButton>(id)

    @Test
    fun mainMenuOpensItsItemsAndTheAgreements() {
        app.start()
        openMenu()
        tap(R.id.secondItem, HistoryListFragment::class.java)
        // System Back from the history list returns to the menu.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.await("the menu again") { app.screen() is MainMenuFragment }
        tap(R.id.thirdItem, SettingsFragment::class.java)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.await("the menu again") { app.screen() is MainMenuFragment }

        // Each agreement button opens the same fragment with its own title and asset page.
        for ((button, title, page) in listOf(
            Triple(R.id.termsButton, "Terms and conditions", "agreement/terms_and_conditions.html"),
            Triple(R.id.privacyPolicyButton, "Privacy policy", "agreement/privacy_policy.html"),
        )) {
            tap(button, UsageAgreementFragment::class.java)
            assertEquals(title, app.view<Toolbar>(R.id.toolbar).title)
            // The page is loaded from the app's assets through the file URL scheme.
            assertEquals("file:///android_asset/$page", shadowOf(app.view<WebView>(R.id.webView)).lastLoadedUrl)
            // The asset exists and is not empty.
            assertTrue(app.activity.assets.open(page).use { it.readBytes() }.isNotEmpty())
            app.clickToolbarNavigation()
            app.await("Up to the menu") { app.screen() is MainMenuFragment }
        }

        // The first item returns to the home screen; Up from the menu does too.
        tap(R.id.firstItem, MainFragment::class.java)
        openMenu()
        app.clickToolbarNavigation()
        app.await("Up to the home screen") { app.screen() is MainFragment }
    }

    @Test
    fun settingsShowAndSaveTheirSwitchesFeedbackAndAbout() {
        app.start()
        val koin = GlobalContext.get()
        val load = koin.get<LoadSettingsUseCase>()
        // Known values: notifications on, sound off, vibration on.
        koin.get<UpdateSettingsUseCase>().update(load.load().copy(isNotificationsEnabled = true, isSoundEnabled = false, isVibrationEnabled = true))
        val application = shadowOf(app.activity.application)

        // Notifications are on, but without the permission the switch shows off.
        application.denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openMenu()
        tap(R.id.thirdItem, SettingsFragment::class.java)
        assertEquals("Settings", app.view<Toolbar>(R.id.toolbar).title)
        assertEquals("Settings are saved as soon as you change them.", app.view<TextView>(R.id.messageText).text.toString())
        assertEquals(listOf(false, false, true), listOf(R.id.notificationsSwitch, R.id.soundSwitch, R.id.vibrationSwitch).map { switch(it).isChecked })
        app.clickToolbarNavigation()
        app.await("Up to the home screen") { app.screen() is MainFragment }

        // With the permission granted, the notifications switch shows the stored value.
        application.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openMenu()
        tap(R.id.thirdItem, SettingsFragment::class.java)
        assertEquals(listOf(true, false, true), listOf(R.id.notificationsSwitch, R.id.soundSwitch, R.id.vibrationSwitch).map { switch(it).isChecked })
        // Clicking each switch flips it and saves at once, as the next load shows.
        for (id in listOf(R.id.notificationsSwitch, R.id.soundSwitch, R.id.vibrationSwitch)) app.click(id)
        val saved = load.load()
        assertEquals(listOf(false, true, false), listOf(saved.isNotificationsEnabled, saved.isSoundEnabled, saved.isVibrationEnabled))
        assertEquals(listOf(false, true, false), listOf(R.id.notificationsSwitch, R.id.soundSwitch, R.id.vibrationSwitch).map { switch(it).isChecked })

        app.click(R.id.feedbackButton)
        // With no activity for a mailto intent, a toast reports it.
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast())
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } }
        // Registers an activity for ACTION_SENDTO with mailto, so the next click can start one.
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        app.click(R.id.feedbackButton)
        // Skips started activities until the SENDTO one.
        val mail = generateSequence { shadowOf(app.activity).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        assertEquals("mailto:", mail.dataString)
        // The mail has exactly one recipient, the feedback address.
        assertArrayEquals(arrayOf("feedback@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        app.click(R.id.aboutButton)
        // The about button shows a dialog whose message gives the version text.
        val about = ShadowDialog.getLatestDialog()
        assertTrue(about.isShowing)
        assertEquals("Version 1.0", about.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
