/*
 * Backs a single-stopwatch detail screen. loadStopwatch maps one stopwatch by id into a view
 * state, records whether it is running, and mirrors the showMillis setting. shareStopwatch first
 * pauses a started stopwatch, shows it and stores it, then loads a sharing copy and emits it as
 * text through shareText. Work runs on coroutines, mostly on Dispatchers.Default, so results reach
 * LiveData through postValue.
 */
package ui.stopwatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.presentation.StopwatchLoader
import app.stopwatch.LoadStopwatchUseCase
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchState
import app.stopwatch.StopwatchStateTransitions
import app.board.StopwatchTextExporter
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import common.SingleLiveEvent
import com.welvitra.multistopwatch.ui.info.StopwatchViewState
import com.welvitra.multistopwatch.ui.info.StopwatchInfoMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StopwatchInfoViewModel(
    private val getStopwatchUseCase: LoadStopwatchUseCase,
    private val stopwatchInfoViewEntityMapper: StopwatchInfoMapper,
    private val loadSettingsUseCase: LoadSettingsUseCase,
    private val getStopwatchForSharingUseCase: StopwatchLoader,
    private val exportShareItemsToTextMapper: StopwatchTextExporter,
    private val stateMapper: StopwatchStateTransitions,
    private val updateStopwatchUseCase: StopwatchCacheSynchronizer,
) : ViewModel() {

    /**
     * Exposed read-only; init casts it back to MutableLiveData to write it.
     */
    val showMillis: LiveData<Boolean> = MutableLiveData()

    val stopwatchInfo = MutableLiveData<StopwatchViewState>()

    val shareText = SingleLiveEvent<String>()

    /**
     * Null until loadStopwatch or shareStopwatch has finished, and written from a background
     * coroutine.
     */
    var running: Boolean? = null
        private set

    init {
        (showMillis as MutableLiveData<Boolean>).value = loadSettingsUseCase.load().showMillis

        viewModelScope.launch {
            loadSettingsUseCase.flow().collect { received ->
                (showMillis as MutableLiveData<Boolean>).postValue(received.showMillis)
            }
        }
    }

    fun loadStopwatch(id: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val stopwatch =
                getStopwatchUseCase.loadStopwatch(id).let {
                    // This positional copy keeps every field but replaces laps with a new mutable
                    // list, so the mapped stopwatch does not share the loaded lap list.
                    it.copy(
                        it.id, it.name, it.stopwatchState, it.creationDate, it.order, it.laps.toMutableList(),
                    )
                }
            // True only for the Started state; any other state gives false.
            running = stopwatch.stopwatchState is StopwatchState.Started
            stopwatchInfo.postValue(stopwatchInfoViewEntityMapper.map(stopwatch))
        }
    }

    fun shareStopwatch(id: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val stopwatch = getStopwatchUseCase.loadStopwatch(id)

            if (stopwatch.stopwatchState is StopwatchState.Started) {
                // A started stopwatch is paused at the current time before sharing; the result is
                // shown, marked not running and passed to the cache synchronizer.
                val pausedStopwatch = stateMapper.pauseOrStop(stopwatch, System.currentTimeMillis())
                stopwatchInfo.postValue(stopwatchInfoViewEntityMapper.map(pausedStopwatch))
                running = false
                updateStopwatchUseCase.updateStopwatchArray(arrayOf(pausedStopwatch))
            }

            // Loaded only after the paused state has been handed to the synchronizer, so this load
            // happens after that update call returns.
            val shareStopwatch = getStopwatchForSharingUseCase.loadStopwatch(id = id)
            // The exporter takes a list, so the single stopwatch is wrapped in a one-element list.
            shareText.postValue(exportShareItemsToTextMapper.export(listOf(shareStopwatch)))
        }
    }
}
