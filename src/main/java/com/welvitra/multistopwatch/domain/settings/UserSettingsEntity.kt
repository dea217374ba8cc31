package com.welvitra.multistopwatch.domain.settings

/**
 * The user settings as the screens see them. [screenLocked] is the keep-screen-on switch of the
 * home screen (stored as lockScreen), and [isNotificationsEnabled] the running notification
 * (stored as showBarNotifications).
 */
data class UserSettingsEntity(
    val showMillis: Boolean,
    val isNotificationsEnabled: Boolean,
    val screenLocked: Boolean,
    val isSoundEnabled: Boolean,
    val isVibrationEnabled: Boolean,
)
