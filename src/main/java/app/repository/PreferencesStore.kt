package app.repository

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user settings in SharedPreferences: the app settings as a [UserSettingsModel], plus the
 * sound and vibration flags of the settings screen. Every instance over the same context reads
 * and writes the same file.
 */
class PreferencesStore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun load(): UserSettingsModel = UserSettingsModel(
        preferences.getBoolean(KEY_SHOW_MILLIS, true),
        preferences.getBoolean(KEY_SHOW_BAR_NOTIFICATIONS, true),
        preferences.getBoolean(KEY_LOCK_SCREEN, false),
    )

    fun isSoundEnabled(): Boolean = preferences.getBoolean(KEY_SOUND, true)

    fun isVibrationEnabled(): Boolean = preferences.getBoolean(KEY_VIBRATION, true)

    /** Writes everything in one edit, so a listener never sees half of it. */
    fun save(model: UserSettingsModel, soundEnabled: Boolean, vibrationEnabled: Boolean) {
        preferences.edit()
            .putBoolean(KEY_SHOW_MILLIS, model.isShowMillis)
            .putBoolean(KEY_SHOW_BAR_NOTIFICATIONS, model.isShowBarNotifications)
            .putBoolean(KEY_LOCK_SCREEN, model.isLockScreen)
            .putBoolean(KEY_SOUND, soundEnabled)
            .putBoolean(KEY_VIBRATION, vibrationEnabled)
            .apply()
    }

    /**
     * Emits once at the start and then after every change to the file. The change listener is called
     * on the main thread.
     */
    fun changes(): Flow<Unit> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(Unit) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(Unit)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    private companion object {
        const val PREFERENCES_NAME = "SettingsRepository"
        const val KEY_SHOW_MILLIS = "showMillis"
        const val KEY_SHOW_BAR_NOTIFICATIONS = "showBarNotifications"
        const val KEY_LOCK_SCREEN = "lockScreen"
        const val KEY_SOUND = "soundEnabled"
        const val KEY_VIBRATION = "vibrationEnabled"
    }
}
