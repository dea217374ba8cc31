package com.welvitra.multistopwatch.ui.settings

import android.app.Application
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import com.welvitra.multistopwatch.ui.utils.DottedRing
import com.welvitra.multistopwatch.ui.utils.GradientRing
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView
import com.welvitra.multistopwatch.ui.utils.TextHighlightTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.LayoutIds
import res.R
import res.ViewIds

/**
 * The menu, settings and usage-agreement layouts, the custom views with their styleables and the
 * navigation graph inflate from the linked resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuSettingsResourcesTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun layoutsInflateWithTheViewsTheCodeLooksUp() {
        val inflater = LayoutInflater.from(activity())
        val menu = inflater.inflate(LayoutIds.fragmentMainMenu, null)
        assertNotNull(menu.findViewById<Toolbar>(ViewIds.toolbar))
        for (id in listOf(ViewIds.firstItem, ViewIds.secondItem, ViewIds.thirdItem, ViewIds.termsButton, ViewIds.privacyPolicyButton, ViewIds.unimplementedButton)) {
            assertNotNull(menu.findViewById(id))
        }
        val settings = inflater.inflate(LayoutIds.fragmentSettings, null)
        assertNotNull(settings.findViewById<Toolbar>(ViewIds.toolbar))
        assertNotNull(settings.findViewById<TextView>(ViewIds.messageText))
        for (id in listOf(ViewIds.notificationsSwitch, ViewIds.soundSwitch, ViewIds.vibrationSwitch)) {
            assertNotNull(settings.findViewById<CompoundButton>(id))
        }
        assertNotNull(settings.findViewById(ViewIds.feedbackButton))
        assertNotNull(settings.findViewById(ViewIds.aboutButton))
        val agreement = inflater.inflate(LayoutIds.usage_agreement, null)
        assertNotNull(agreement.findViewById<Toolbar>(ViewIds.toolbar))
        assertNotNull(agreement.findViewById<WebView>(ViewIds.webView))
    }

    @Test
    fun customViewsReadTheirStyleables() {
        val context = activity()
        val ring = GradientRing(
            context,
            Robolectric.buildAttributeSet().addAttribute(R.attr.strokeWidth, "6dp").addAttribute(R.attr.drawingProgress, "0.5").build(),
        )
        assertEquals(0.5f, ring.drawingProgress, 0f)
        DottedRing(context, Robolectric.buildAttributeSet().addAttribute(R.attr.dotRadius, "3dp").build())
        TextHighlightTextView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.highlightOffset, "2dp").build())
        MonospacedTimeTextView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.separatorText, ":").build())
    }

    @Test
    fun navigationGraphHoldsTheDestinationsTheCodeUses() {
        val activity = activity()
        val navController = NavController(activity)
        navController.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        val graph: NavGraph = navController.navInflater.inflate(R.xml.main_navigation)
        assertEquals(R.id.mainFragment, graph.startDestination)
        val main = graph.findNode(R.id.mainFragment)!!
        assertEquals(R.id.stopwatchInfoFragment, main.getAction(ViewIds.action_open_info)!!.destinationId)
        assertEquals(R.id.mainMenuFragment, main.getAction(ViewIds.navigationDestination)!!.destinationId)
        val menu = graph.findNode(R.id.mainMenuFragment)!!
        assertEquals(R.id.mainFragment, menu.getAction(ViewIds.firstItemDestination)!!.destinationId)
        assertEquals(R.id.historyListFragment, menu.getAction(ViewIds.secondItemDestination)!!.destinationId)
        assertEquals(R.id.settingsFragment, menu.getAction(ViewIds.thirdItemDestination)!!.destinationId)
        assertEquals(R.id.mainFragment, graph.findNode(R.id.settingsFragment)!!.getAction(ViewIds.settingsUpDestination)!!.destinationId)
        assertNotNull(graph.findNode(ViewIds.usageAgreement))
        assertNotNull(graph.findNode(ViewIds.historyRecordDetailsFragment))
        assertNotNull(graph.findNode(R.id.stopwatchInfoFragment)!!.arguments["id"])
    }
}
