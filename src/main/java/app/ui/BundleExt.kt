package app.ui

import android.os.Bundle

/**
 * A required String argument. Throws when the key is missing.
 */
fun Bundle.getStringArgument(key: String): String =
    requireNotNull(getString(key)) { "Missing argument $key" }

/**
 * A required long argument. Throws when the key is missing.
 */
fun Bundle.getLongArgument(key: String): Long {
    require(containsKey(key)) { "Missing argument $key" }
    return getLong(key)
}
