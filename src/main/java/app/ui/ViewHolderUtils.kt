package app.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

object ViewHolderUtils {
    /**
     * The context of the holder's item view.
     */
    @JvmStatic
    fun contextOf(holder: RecyclerView.ViewHolder): Context = holder.itemView.context
}
