package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UserSettingsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.welvitra.multistopwatch.R
import text.MessageText

/**
 * Settings screen state. Each setter stores one switch; the stored settings come back through
 * [uiState].
 */
class SettingsViewModel(
    private val loadSettingsUseCase: LoadSettingsUseCase,
    private val updateSettingsUseCase: UpdateSettingsUseCase,
) : ViewModel() {

    // Main-thread scope that lives as long as the view model.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _uiState = MutableLiveData<SettingsUiState>()
    val uiState: LiveData<SettingsUiState> get() = _uiState

    init {
        scope.launch {
            loadSettingsUseCase.flow().collect { settings ->
                _uiState.value = SettingsUiState(MessageText(R.string.settingsMessage), settings)
            }
        }
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        update { it.copy(isNotificationsEnabled = enabled) }
    }

    fun setSoundEnabled(enabled: Boolean) {
        update { it.copy(isSoundEnabled = enabled) }
    }

    fun setVibrationEnabled(enabled: Boolean) {
        update { it.copy(isVibrationEnabled = enabled) }
    }

    override fun onCleared() {
        scope.cancel()
    }

    // Starts from the stored settings, so a change made on another screen is kept.
    private fun update(change: (UserSettingsEntity) -> UserSettingsEntity) {
        val current = loadSettingsUseCase.load()
        val changed = change(current)
        if (changed != current) {
            updateSettingsUseCase.update(changed)
        }
    }
}
