/*
 * Shows the stopwatch history list, limited by purchase state and an optional favourites filter.
 * The init block collects the billing restriction flow, stores it in purchased and reloads. Each
 * reload sets the buy view's visibility from the record count, then replaces the one loading job
 * that maps records into historyItems. User actions call use cases on the IO dispatcher, and most
 * of them reload afterwards. A single pendingDeleteId links markAsDeleted, undoPendingDelete and
 * confirmDelete.
 */
package app.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import com.welvitra.multistopwatch.domain.history.DeleteHistoryEntry
import com.welvitra.multistopwatch.domain.history.HistoryLoader
import com.welvitra.multistopwatch.domain.history.LoadHistoryCount
import com.welvitra.multistopwatch.domain.history.MarkHistoryFavourite
import com.welvitra.multistopwatch.domain.history.UnmarkHistoryFavourite
import com.welvitra.multistopwatch.domain.history.UpdateHistoryFlag
import common.SingleLiveEvent
import app.presentation.HistoryRecordLoader
import app.stopwatch.StopwatchHistorySync
import app.board.StopwatchTextExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.LogFacade
import logging.LogTag

internal class HistoryListViewModel(

    private val historyViewEntityMapper: HistoryViewEntityMapper,

    private val loadHistoryUseCase: HistoryLoader,
    private val billingRepository: BillingManager,
    private val getHistoryCountUseCase: LoadHistoryCount,
    private val createStopwatchesFromHistoryUseCase: StopwatchHistorySync,
    private val markHistoryRecordAsDeletedUseCase: UpdateHistoryFlag,
    private val deleteHistoryRecordUseCase: DeleteHistoryEntry,
    private val addHistoryRecordToFavouritesUseCase: MarkHistoryFavourite,
    private val deleteHistoryRecordFromFavouritesUseCase: UnmarkHistoryFavourite,
    private val getHistoryRecordForSharingUseCase: HistoryRecordLoader,
    private val exportShareItemsToTextMapper: StopwatchTextExporter
) : ViewModel() {

    val shareTextEvent = SingleLiveEvent<String>()

    /**
     * Only postValue is used on it here, so each emission of the loading flow replaces the whole
     * list.
     */
    val historyItems = MediatorLiveData<List<HistoryViewEntity>>()

    /**
     * Exposed as read-only LiveData; loadHistoryItems casts it back to MutableLiveData to post the
     * visibility.
     */
    val buyViewVisible: LiveData<Boolean> = MutableLiveData<Boolean>()
    val stopwatchesCreatedEvent = SingleLiveEvent<Long>()

    val favouriteFilterState = MutableLiveData<Boolean>()

    /**
     * Holds the current collection of the history flow, so a new load can cancel the old one and
     * stale lists stop arriving.
     */
    private var loadJob: Job? = null
    private var favouritesOnly = false
    private var purchased = false

    init {
        // Seeds the filter state synchronously from the flow's current value, so observers have a
        // value before the collector below runs.
        favouriteFilterState.setValue(billingRepository.restrictionFlow.value)
        viewModelScope.launch {
            billingRepository.restrictionFlow.collect {
                purchased = it
                favouriteFilterState.postValue(it)
                loadHistoryItems()
            }
        }

    }


    private suspend fun loadHistoryItems() {
        LogFacade.debug(LogTag.DEFAULT, "Loading history items")
        // A null cap is passed when purchased, so loadHistory gets no record limit; otherwise the
        // limit is billingRepository.maxRetries.
        val maxRecords = if (purchased) {
            null
        } else {
            billingRepository.maxRetries
        }
        val recordCount = withContext(Dispatchers.IO){
            getHistoryCountUseCase() as Int
        }
        // For example, with maxRetries 5 and no purchase, a count of 5 shows the buy view and a
        // count of 4 hides it; after purchase it is always hidden.
        if (!purchased && recordCount >= billingRepository.maxRetries) {
            LogFacade.debug(LogTag.DEFAULT, "Shw buy view event")
            (buyViewVisible as MutableLiveData<Boolean>).postValue(true)
        } else {
            LogFacade.debug(LogTag.DEFAULT, "Hide buy view event")
            (buyViewVisible as MutableLiveData<Boolean>).postValue(false)
        }

        loadJob?.cancel()
        // The collection keeps posting every emission until the next reload cancels it.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadHistoryUseCase.loadHistory(maxRecords, favouritesOnly)
                .collect {
                    historyItems.postValue(it.map { r -> historyViewEntityMapper.map(r) })
                }
        }
    }


    /**
     * Returns the launched Job; the text reaches observers through shareTextEvent.
     */
    fun shareHistoryRecord(recordId: Long, name: String) =
        viewModelScope.launch(Dispatchers.IO) {
            val records = getHistoryRecordForSharingUseCase.loadRecords(recordId)
            val shareText = exportShareItemsToTextMapper.export(records, name)
            shareTextEvent.postValue(shareText)

        }

    fun setFavouritesOnly(favouritesOnly: Boolean) {
        LogFacade.debug(LogTag.DEFAULT, "Setting loadFavouritesOnly to $favouritesOnly")
        // The field is set before the reload so loadHistoryItems reads the new filter.
        this.favouritesOnly = favouritesOnly
        viewModelScope.launch {
            loadHistoryItems()
        }
    }

    // Record marked as deleted that can still be restored or finally deleted
    private var pendingDeleteId: Long? = null

    /**
     * runBlocking holds the caller until the flag is cleared and the count is read; the new
     * loading job is only launched, not awaited. With no pending id, only the reload runs.
     */
    fun undoPendingDelete() = runBlocking {
        withContext(Dispatchers.IO) {
            val id = pendingDeleteId
            if (id != null) {
                pendingDeleteId = null
                markHistoryRecordAsDeletedUseCase(id, false)
            }
        }
        loadHistoryItems()
    }

    fun toggleFavourite(id: Long, addToFavourites: Boolean) = runBlocking {
        LogFacade.debug(LogTag.DEFAULT, "Adding $id to favourites")
        withContext(Dispatchers.IO) {
            if (addToFavourites) {
                addHistoryRecordToFavouritesUseCase(id)
            } else {
                deleteHistoryRecordFromFavouritesUseCase(id)
            }
        }
        // Reloads so the list reflects the changed favourite flag.
        loadHistoryItems()
    }


    fun confirmDelete(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The record's undo is no longer offered, so it is deleted for real, also when a newer
            // delete has replaced it as the pending one.
            if (pendingDeleteId == id) {
                pendingDeleteId = null
            }
            // Runs whether or not the id was still pending.
            deleteHistoryRecordUseCase(id)
        }
    }

    /**
     * Blocks until the sync finishes, so the event carries the history id only after the
     * stopwatches exist.
     */
    fun createStopwatches(id: Long) = runBlocking {
        withContext(Dispatchers.IO) {
            createStopwatchesFromHistoryUseCase.syncHistory(id)
        }
        stopwatchesCreatedEvent.postValue(id)
    }

    fun markAsDeleted(id: Long) = runBlocking {
        // Only one pending id is kept, so a second call replaces the first; the first is deleted
        // when its snackbar goes.
        pendingDeleteId = id
        withContext(Dispatchers.IO) {
            markHistoryRecordAsDeletedUseCase(id, true)
        }
        // Reloads after the flag is set, so the list reflects the record's new state.
        loadHistoryItems()
    }
}
