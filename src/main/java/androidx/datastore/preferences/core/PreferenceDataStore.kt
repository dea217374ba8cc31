package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

/**
 * Wraps another store and calls [MutablePreferences.freeze] on every value produced by an update before it is returned.
 */
class PreferenceDataStore(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        return delegate.updateData {
            // The result must be a MutablePreferences, and its freeze() runs before the value goes back to the
            // delegate.
            val transformed = transform(it)
            @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") (transformed as MutablePreferences).freeze()
            transformed
        }
    }

    override val data: Flow<Preferences> get() = delegate.data
}
