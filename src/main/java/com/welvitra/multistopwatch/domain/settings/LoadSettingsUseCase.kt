package com.welvitra.multistopwatch.domain.settings

import app.repository.PreferencesStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Reads the user settings, once ([load], [invoke], [getSettings]) or as a [flow] that emits the
 * current settings and then each change.
 */
class LoadSettingsUseCase(
    private val preferencesStore: PreferencesStore,
) {

    fun load(): UserSettingsEntity {
        val model = preferencesStore.load()
        return UserSettingsEntity(
            showMillis = model.isShowMillis,
            isNotificationsEnabled = model.isShowBarNotifications,
            screenLocked = model.isLockScreen,
            isSoundEnabled = preferencesStore.isSoundEnabled(),
            isVibrationEnabled = preferencesStore.isVibrationEnabled(),
        )
    }

    operator fun invoke(): UserSettingsEntity = load()

    fun getSettings(): UserSettingsEntity = load()

    fun flow(): Flow<UserSettingsEntity> =
        preferencesStore.changes().map { load() }.distinctUntilChanged()
}
