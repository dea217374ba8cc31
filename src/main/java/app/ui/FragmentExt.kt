/*
 * Fragment helpers for the host activity: hiding the keyboard, making a toolbar the action bar
 * with an up callback, and showing styled snackbars.
 */
package app.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.welvitra.multistopwatch.R

fun Fragment.hideKeyboard() {
    // Does nothing while the fragment's view is null, since the window token comes from that view.
    view?.let { fragmentView ->
        val imm = fragmentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(fragmentView.windowToken, 0)
    }
}

fun Fragment.setupToolbar(toolbar: Toolbar, action: () -> Unit) {
    // Throws if the fragment is detached or its activity is not an AppCompatActivity.
    val activity = (requireActivity() as AppCompatActivity)
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    activity.supportActionBar?.setHomeButtonEnabled(true)
    toolbar.setNavigationOnClickListener { action() }
}

fun Fragment.showSnackbar(block: (CoordinatorLayout) -> Snackbar) {
    // Skips the snackbar when detached or the container is absent, so block always gets a real
    // parent.
    val activity = activity ?: return
    val container = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container) ?: return
    val snackbar = block(container)
    styleSnackbar(snackbar)
    snackbar.show()
}

/**
 * Lets long snackbar messages wrap instead of being cut after two lines.
 */
fun styleSnackbar(snackbar: Snackbar) {
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 5
}
