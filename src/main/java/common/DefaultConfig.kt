package common

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.welvitra.multistopwatch.R

/**
 * App-wide fixed configuration and the About dialog.
 */
class DefaultConfig {

    /** Shows the app name and its version in a dialog over the given (activity) context. */
    fun showAbout(context: Context) {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(context.getString(R.string.aboutMessage, versionName))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
