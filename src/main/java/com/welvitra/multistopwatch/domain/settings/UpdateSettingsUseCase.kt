/*
 * Splits a UserSettingsEntity into the three flags of UserSettingsModel plus the sound and
 * vibration flags, and hands all five to the preferences store in a single save.
 */
package com.welvitra.multistopwatch.domain.settings

import app.repository.UserSettingsModel
import app.repository.PreferencesStore

/**
 * Stores the user settings; [LoadSettingsUseCase] then reads them back.
 */
class UpdateSettingsUseCase(
    private val preferencesStore: PreferencesStore,
) {

    fun update(settings: UserSettingsEntity) {
        preferencesStore.save(
            UserSettingsModel(settings.showMillis, settings.isNotificationsEnabled, settings.screenLocked),
            settings.isSoundEnabled,
            settings.isVibrationEnabled,
        )
    }
}
