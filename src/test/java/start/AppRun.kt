package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.welvitra.multistopwatch.ui.mainscreen.MainScreenActivity
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.welvitra.multistopwatch.R

/**
 * The app as a user starts it, for the job tests: the manifest's Application starts Koin, then
 * the launcher activity shows the home screen. Koin is stopped after each test.
 */
class AppRun : ExternalResource() {
    lateinit var controller: ActivityController<MainScreenActivity>
    val activity: MainScreenActivity get() = controller.get()

    fun start(): MainScreenActivity {
        controller = Robolectric.buildActivity(MainScreenActivity::class.java).setup()
        idle()
        return activity
    }

    override fun after() {
        GlobalContext.stopKoin()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds; the database and view models work on other threads. */
    fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** The fragment that the navigation graph shows now. */
    fun screen(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The home screen's pager page of type [T]. */
    inline fun <reified T : Fragment> page(): T =
        screen().childFragmentManager.fragments.filterIsInstance<T>().first()

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** The text of the snackbar on screen, or null. */
    fun snackbarText(): String? = findText(activity.window.decorView, com.google.android.material.R.id.snackbar_text)

    private fun findText(view: View, id: Int): String? = when {
        view.id == id -> (view as TextView).text.toString()
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), id) }.firstOrNull()
        else -> null
    }

    /** Taps the navigation button (menu or Up) of the toolbar on screen. */
    fun clickToolbarNavigation() {
        val toolbar = view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
    }
}
