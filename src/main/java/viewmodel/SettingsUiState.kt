package viewmodel

import com.welvitra.multistopwatch.domain.settings.UserSettingsEntity
import text.MessageText

/**
 * What the settings screen shows: a message above the switches and the stored settings.
 */
data class SettingsUiState(
    val message: MessageText,
    val settings: UserSettingsEntity,
)
