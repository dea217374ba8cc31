package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore

/**
 * Updates the store with a copy of the current value made by [Preferences.toMutablePreferences], after [transform] has changed that copy.
 */
suspend fun DataStore<Preferences>.edit(
        transform: suspend (MutablePreferences) -> Unit
): Preferences {
    return this.updateData {
        // The transform changes the copy from toMutablePreferences(), and that copy becomes the stored value.
        val mutable = it.toMutablePreferences()
        transform(mutable)
        mutable
    }
}
