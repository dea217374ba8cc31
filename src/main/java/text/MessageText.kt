package text

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text that is resolved later with a Context: either computed by [provider] or, without one,
 * the string resource [resId].
 */
data class MessageText(@StringRes val resId: Int = 0, val provider: ((Context) -> String)? = null) {

    constructor(provider: (Context) -> String) : this(0, provider)

    fun resolve(context: Context): String = provider?.invoke(context) ?: context.getString(resId)
}
