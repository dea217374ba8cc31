package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that keeps its root view; subclasses add the child views they bind.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open val view: View = view
}
