package app.ui

import android.content.Intent

object ShareIntents {
    /**
     * A plain-text send intent. Starting it throws when no app can handle it.
     */
    @JvmStatic
    fun create(text: String): Intent =
        Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
}
