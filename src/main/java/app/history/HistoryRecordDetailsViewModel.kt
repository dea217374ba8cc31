/*
 * Loads one stopwatch history record for display and builds shareable text from it, both on
 * Dispatchers.IO inside viewModelScope, so the work is cancelled when the view model is cleared.
 * loadHistory maps each loaded entity through the view-entity mapper, keeping order, and posts the
 * list to historyLiveData. prepareShareText loads the records for sharing, exports them as text
 * under the given name, and posts that text to shareTextEvent. The two calls share no state and
 * may run in either order.
 */
package app.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryEntity
import common.SingleLiveEvent
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryLoader
import app.presentation.HistoryRecordLoader
import app.board.StopwatchTextExporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogFacade
import kotlinx.coroutines.Dispatchers

class HistoryRecordDetailsViewModel(
    private val loadStopwatchHistoryRecordUseCase: StopwatchHistoryLoader,
    private val stopwatchHistoryViewEntityMapper: StopwatchHistoryRecordMapper,
    private val getHistoryRecordForSharingUseCase: HistoryRecordLoader,
    private val exportShareItemsToTextMapper: StopwatchTextExporter,
) : ViewModel() {

    val historyLiveData = MutableLiveData<List<StopwatchHistoryRecordViewEntity>>()

    val shareTextEvent = SingleLiveEvent<String>()

    fun loadHistory(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The loader's result is cast to a list of entities before mapping, so each entity
            // yields one view entity.
            val data = (loadStopwatchHistoryRecordUseCase(id) as List<StopwatchHistoryEntity>).map {
                stopwatchHistoryViewEntityMapper.mapToViewEntity(it)
            }
            // postValue can be called from any thread, and the Dispatchers.IO context is not main.
            historyLiveData.postValue(data)
        }
    }

    /**
     * The Job is returned so a caller can wait for the share text or cancel its preparation.
     */
    fun prepareShareText(recordId: Long, name: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val records = getHistoryRecordForSharingUseCase.loadRecords(recordId)
            val text = exportShareItemsToTextMapper.export(records, name)
            LogFacade.debug("HistoryRecordDetailsViewModel: Text for sharing ready")
            shareTextEvent.postValue(text)
        }
    }

}
