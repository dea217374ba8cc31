/*
 * Inflates a TextView layout, sets the given text on it, and installs it as the builder's custom
 * title, returning the builder for chaining.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welvitra.multistopwatch.R

fun AlertDialog.Builder.applyCustomTitle(
    inflater: LayoutInflater,
    title: String,
): AlertDialog.Builder {
    val titleView = inflater.inflate(R.layout.dialog_title, null) as TextView
    titleView.text = title
    return this.setCustomTitle(titleView)
}
