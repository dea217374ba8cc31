package extensions

import android.content.Context

/**
 * Runs [block] for this context.
 */
fun Context.runWithContext(block: () -> Unit) {
    block()
}
