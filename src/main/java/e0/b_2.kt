package e0

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * Wraps another store and calls [MutablePreferences.freeze] on every value produced by an update before it is returned.
 */
class b_2(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {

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
