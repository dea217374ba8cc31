package com.welvitra.multistopwatch.ui.menu

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.agreement.AgreementType
import app.repository.PreferencesStore
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import com.welvitra.multistopwatch.ui.settings.SettingsFragment
import com.welvitra.multistopwatch.ui.web.UsageAgreementFragment
import common.DefaultConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import res.R
import res.ViewIds
import viewmodel.SettingsViewModel

/**
 * M1 and M2 on the screens themselves: the main menu, the usage agreement and the settings
 * screen, each in an activity whose NavController records where the screens navigate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuSettingsScreensTest {

    /** Stands for the fragment navigator: it only moves the NavController's back stack. */
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    private lateinit var application: Application
    private lateinit var store: PreferencesStore

    @Before
    fun setUp() {
        application = RuntimeEnvironment.getApplication()
        store = PreferencesStore(application)
        startKoin {
            modules(module {
                single { store }
                single { LoadSettingsUseCase(get()) }
                single { UpdateSettingsUseCase(get()) }
                single { DefaultConfig() }
                factory { SettingsViewModel(get(), get()) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows [fragment] in a themed activity, at [destination] of the app's graph. */
    private fun show(fragment: Fragment, destination: Int): Pair<AppCompatActivity, NavController> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val navController = NavController(activity)
        navController.navigatorProvider.addNavigator(RecordingNavigator())
        navController.setGraph(R.xml.main_navigation)
        if (destination != R.id.mainFragment) navController.navigate(destination)
        Navigation.setViewNavController(activity.requireViewById<View>(android.R.id.content), navController)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to navController
    }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().requireViewById<View>(id).performClick()
        idle()
    }

    /** Clicks the toolbar's navigation (up) button. */
    private fun pressUp(fragment: Fragment) {
        val toolbar = fragment.requireView().requireViewById<Toolbar>(ViewIds.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
    }

    @Test
    fun menuItemsOpenTheirDestinations() {
        for ((item, target) in listOf(
            ViewIds.firstItem to R.id.mainFragment,
            ViewIds.secondItem to R.id.historyListFragment,
            ViewIds.thirdItem to R.id.settingsFragment,
        )) {
            val fragment = MainMenuFragment()
            val (_, nav) = show(fragment, R.id.mainMenuFragment)
            click(fragment, item)
            assertEquals(target, nav.currentDestination!!.id)
        }
    }

    @Test
    fun termsAndPrivacyOpenTheAgreementWithTheirType() {
        for ((button, type) in listOf(
            ViewIds.termsButton to AgreementType.TERMS_AND_CONDITIONS,
            ViewIds.privacyPolicyButton to AgreementType.PRIVACY_POLICY,
        )) {
            val fragment = MainMenuFragment()
            val (_, nav) = show(fragment, R.id.mainMenuFragment)
            click(fragment, button)
            val entry = nav.currentBackStackEntry!!
            assertEquals(ViewIds.usageAgreement, entry.destination.id)
            assertEquals(type, entry.arguments!!.getSerializable("key_agreement_type"))
        }
    }

    @Test
    fun menuUpGoesBack() {
        val fragment = MainMenuFragment()
        val (activity, nav) = show(fragment, R.id.mainMenuFragment)
        assertNotNull(activity.supportActionBar)
        pressUp(fragment)
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
    }

    @Test
    fun usageAgreementShowsTheShippedPage() {
        for (type in AgreementType.values()) {
            val fragment = UsageAgreementFragment()
            fragment.arguments = UsageAgreementFragment.createArgs(type)
            show(fragment, ViewIds.usageAgreement)
            val view = fragment.requireView()
            assertEquals(type.title, view.requireViewById<Toolbar>(ViewIds.toolbar).title)
            assertEquals("file:///android_asset/${type.assetPath}", shadowOf(view.requireViewById<WebView>(ViewIds.webView)).lastLoadedUrl)
            // The page is shipped.
            assertTrue(application.assets.open(type.assetPath).use { it.readBytes() }.isNotEmpty())
        }
    }

    @Test
    fun settingsSwitchesShowAndSaveTheirSettings() {
        val load = LoadSettingsUseCase(store)
        UpdateSettingsUseCase(store).update(load.load().copy(isNotificationsEnabled = true, isSoundEnabled = false, isVibrationEnabled = true))
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val fragment = SettingsFragment()
        show(fragment, R.id.settingsFragment)
        val view = fragment.requireView()
        val notifications = view.requireViewById<CompoundButton>(ViewIds.notificationsSwitch)
        val sound = view.requireViewById<CompoundButton>(ViewIds.soundSwitch)
        val vibration = view.requireViewById<CompoundButton>(ViewIds.vibrationSwitch)
        assertTrue(notifications.isChecked)
        assertFalse(sound.isChecked)
        assertTrue(vibration.isChecked)
        assertEquals(application.getString(R.string.settingsMessage), view.requireViewById<TextView>(ViewIds.messageText).text.toString())

        notifications.performClick()
        sound.performClick()
        vibration.performClick()
        idle()
        val saved = load.load()
        assertFalse(saved.isNotificationsEnabled)
        assertTrue(saved.isSoundEnabled)
        assertFalse(saved.isVibrationEnabled)
        assertFalse(notifications.isChecked)
        assertTrue(sound.isChecked)
        assertFalse(vibration.isChecked)
    }

    @Test
    fun notificationsSwitchIsOffWithoutThePermission() {
        shadowOf(application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val fragment = SettingsFragment()
        show(fragment, R.id.settingsFragment)
        assertTrue(LoadSettingsUseCase(store).load().isNotificationsEnabled)
        assertFalse(fragment.requireView().requireViewById<CompoundButton>(ViewIds.notificationsSwitch).isChecked)
    }

    @Test
    fun feedbackWithoutAMailAppToastsNoEmailApp() {
        val fragment = SettingsFragment()
        show(fragment, R.id.settingsFragment)
        click(fragment, ViewIds.feedbackButton)
        assertEquals(application.getString(R.string.noEmailApp), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackOpensTheMailApp() {
        val mailApp = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" }
        }
        shadowOf(application.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mailApp)
        val fragment = SettingsFragment()
        val (activity, _) = show(fragment, R.id.settingsFragment)
        click(fragment, ViewIds.feedbackButton)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("mailto:", sent.data.toString())
    }

    @Test
    fun aboutShowsTheDialogAndUpGoesHome() {
        val fragment = SettingsFragment()
        val (_, nav) = show(fragment, R.id.settingsFragment)
        click(fragment, ViewIds.aboutButton)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        pressUp(fragment)
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
    }
}
