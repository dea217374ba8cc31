package app.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.history3.LoadStopwatchHistoryRecordUseCase
import app.livedata.SingleLiveEvent
import app.history3.StopwatchHistoryLoader
import app.stopwatch2.StopwatchTextExporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogFacade
import o6.w0_2

class HistoryViewModel(
    private val loadStopwatchHistoryRecordUseCase: LoadStopwatchHistoryRecordUseCase,
    private val stopwatchHistoryViewEntityMapper: StopwatchHistoryRecordMapper,
    private val getHistoryRecordForSharingUseCase: StopwatchHistoryLoader,
    private val exportShareItemsToTextMapper: StopwatchTextExporter,
) : ViewModel() {

    val historyLiveData = MutableLiveData<List<StopwatchHistoryRecordViewEntity>>()

    val shareTextEvent = SingleLiveEvent<String>()

    fun loadHistory(id: Long) {
        viewModelScope.launch(w0_2.b()) {
            // Repeated calls run separate coroutines, and the last to finish sets the list.
            val data = loadStopwatchHistoryRecordUseCase.loadRecord(id).map {
                stopwatchHistoryViewEntityMapper.mapToViewEntity(it)
            }
            // postValue can be called from any thread, and the w0_2.b() context may not be main.
            historyLiveData.postValue(data)
        }
    }

    /**
     * The Job is returned so the caller can wait for or cancel the export.
     */
    fun prepareShareText(requestId: Long, name: String): Job {
        return viewModelScope.launch(w0_2.b()) {
            val records = getHistoryRecordForSharingUseCase.loadRecords(requestId)
            val text = exportShareItemsToTextMapper.export(records, name)
            LogFacade.debug("HistoryRecordDetailsViewModel: Text for sharing ready")
            shareTextEvent.postValue(text)
        }
    }

}
