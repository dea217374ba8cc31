/*
 * Supplies the home screen with the user settings and the number of running stopwatches as
 * LiveData, and writes screen-lock changes back through the settings update use case. On creation,
 * one background coroutine starts two child collectors that post each emitted value with
 * postValue. setScreenLocked works from the last settings value posted, so it has no effect until
 * the first settings emission has arrived.
 */
package ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.stopwatch.RunningStopwatchCountLoader
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UpdateSettingsUseCase
import com.welvitra.multistopwatch.domain.settings.UserSettingsEntity
import logging.LogFacade
import logging.LogTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(
    private val getRunningStopwatchCount: RunningStopwatchCountLoader,
    private val updateSettingsUseCase: UpdateSettingsUseCase,
    private val loadSettingsUseCase: LoadSettingsUseCase,
) : ViewModel() {

    val runningCount = MediatorLiveData<Int>()

    /**
     * Declared as read-only LiveData but built as a MediatorLiveData, which is a MutableLiveData,
     * so the collector's cast succeeds while outside callers can only observe.
     */
    val settings: LiveData<UserSettingsEntity> = MediatorLiveData()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // Each collect suspends until its flow completes, so the two collectors run as
            // separate children; in one coroutine the running-count collection would wait behind
            // the settings flow.
            launch {
                loadSettingsUseCase.flow().collect { settingsObject ->
                    (settings as MutableLiveData<UserSettingsEntity>).postValue(settingsObject)
                }
            }
            launch {
                getRunningStopwatchCount.observeRunningCount().collect { count ->
                    runningCount.postValue(count)
                }
            }
        }
    }

    /**
     * 画面ロック状態をsettingsに反映する
     */
    fun setScreenLocked(locked: Boolean) {
        val currentSettings = settings.value
        // No update is sent while settings are still null or when the value is unchanged, e.g.
        // locked = true with screenLocked already true.
        if (currentSettings != null && currentSettings.screenLocked != locked) {
            LogFacade.debug(LogTag, "Screen locked state changed: $locked")
            viewModelScope.launch(Dispatchers.Default) {
                updateSettingsUseCase.update(
                    currentSettings.copy(
                        screenLocked = locked,
                    )
                )
            }
        }
    }
}
