/*
 * Keeps the board's stopwatch list for the UI and turns user actions into use-case calls on
 * Dispatchers.Default. Coroutines started in init collect the purchase restriction, the settings
 * and the stored stopwatches. Restriction and stopwatch updates go through onStopwatchesSetChanged
 * on the main thread, which replaces the cached stopwatches and republishes items, adding an
 * upgrade placeholder when needed. Action methods read that cache but never edit it, so it changes
 * only when a flow emits. Clearing, deleting, resetting and setting a time first store the current
 * list in undoSnapshot, so undoLastChange can write it back.
 */
package app.board
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import common.SingleLiveEvent
import com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase
import app.presentation.StopwatchRecordListLoader
import app.stopwatch.AddLapUseCase
import app.stopwatch.ResetStopwatchUseCase
import app.stopwatch.CleanupStopwatchesUseCase
import app.stopwatch.CreateStopwatchUseCase
import app.stopwatch.DeleteStopwatchUseCase
import app.stopwatch.RenameStopwatchUseCase
import app.stopwatch.SaveStopwatchBundleUseCase
import app.stopwatch.StopwatchCacheSynchronizer
import app.stopwatch.StopwatchEntity
import app.stopwatch.StopwatchListLoader
import app.stopwatch.StopwatchState
import app.stopwatch.StopwatchStateTransitions
import app.stopwatch.StopwatchTimeUpdater
import app.ui.updateValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogFacade as Logger

class StopwatchListViewModel internal constructor(
    private val stateMapper: StopwatchStateTransitions,
    private val viewEntityMapper: StopwatchItemMapper,
    private val getStopwatchesUseCase: StopwatchListLoader,
    private val addStopwatchUseCase: CreateStopwatchUseCase,
    private val deleteStopwatchUseCase: DeleteStopwatchUseCase,
    private val resetStopwatchUseCase: ResetStopwatchUseCase,
    private val addStopwatchLapUseCase: AddLapUseCase,
    private val updateStopwatchUseCase: StopwatchCacheSynchronizer,
    private val saveStopwatchesUseCase: SaveStopwatchBundleUseCase,
    private val renameStopwatchUseCase: RenameStopwatchUseCase,
    private val stopwatchNameGenerator: StopwatchNameGenerator,
    private val cleanStopwatchesUseCase: CleanupStopwatchesUseCase,
    private val updateStopwatchTimeUseCase: StopwatchTimeUpdater,
    private val billingRepository: BillingManager,
    private val loadSettingsUseCase: LoadSettingsUseCase,
    private val getStopwatchesForSharingUseCase: StopwatchRecordListLoader,
    private val exportShareItemsToTextMapper: StopwatchTextExporter,
) : ViewModel() {

    /**
     * Written by the restriction flow. While it is false, addStopwatch and withUpgradeItem cap the
     * count at billingRepository.maxAttempts.
     */
    private var purchased = false
    /**
     * Holds a key (a stopwatch id as Int, or a negative key for a whole-list change) and the list as it was before the
     * change; undoLastChange writes that list back, and dropUndoSnapshot drops it only when
     * given the same key.
     */
    private var undoSnapshot: Pair<Int, List<StopwatchEntity>>? = null

    /**
     * Replaced only in onStopwatchesSetChanged. An action issued before the next emission still
     * sees the list without its own earlier change.
     */
    private var stopwatches: List<StopwatchEntity> = emptyList()

    private val _showMillis = MutableLiveData<Boolean>()
    val showMillis: LiveData<Boolean> get() = _showMillis

    private val _items = MutableLiveData<List<ListItem>>()
    val items: LiveData<List<ListItem>> get() = _items

    /**
     * Single-shot events for the screen: those fired from background coroutines use postValue, and
     * the rest use setValue on the caller's thread.
     */
    val shareTextEvent = SingleLiveEvent<String>()
    val limitReachedEvent = SingleLiveEvent<Unit>()
    val stopwatchUpdatedEvent = SingleLiveEvent<Pair<Int, ListItem>>()
    val stopToSaveEvent = SingleLiveEvent<Unit>()
    val stopwatchesSavedEvent = SingleLiveEvent<Unit>()
    val stopwatchDeletedEvent = SingleLiveEvent<StopwatchEntity>()
    val stopwatchResetEvent = SingleLiveEvent<StopwatchEntity>()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            billingRepository.restrictionFlow.collect {
                purchased = it
                // Reapplies the cached list so the upgrade placeholder appears or disappears when
                // the restriction changes. If this runs before the first stopwatch emission, the
                // cached list is empty and items becomes an empty list rather than null.
                withContext(Dispatchers.Main) { onStopwatchesSetChanged(stopwatches) }
            }
        }
        viewModelScope.launch {
            val settingsFlow = loadSettingsUseCase.flow()
            settingsFlow.collect {
                _showMillis.value = it.showMillis
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            val stopwatchesFlow = getStopwatchesUseCase.loadStopwatches(
                defaultName = stopwatchNameGenerator.getDefaultName()
            )
            // Each emitted list is switched to the main thread before it touches LiveData, because
            // setting value directly needs the main thread.
            stopwatchesFlow.collect { withContext(Dispatchers.Main) { onStopwatchesSetChanged(it) } }
        }
    }

    fun addStopwatch() {
        val items = items.value
        // items stays null until onStopwatchesSetChanged first runs, so a stopwatch cannot be
        // added before then.
        if (items == null) {
            Logger.info("stopwatches have not been loaded yet")
            return
        }
        // For example, with maxAttempts 3 and three stopwatches, a user who has not purchased gets
        // limitReachedEvent instead of a fourth stopwatch.
        val shouldRequireUpgrade = !purchased && stopwatches.size >= billingRepository.maxAttempts
        if (shouldRequireUpgrade) {
            limitReachedEvent.setValue(Unit)
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                val name = stopwatchNameGenerator.generateName()
                addStopwatchUseCase.createStopwatch(name)
            }
        }
    }

    fun clearAllStopwatches(undoKey: Int) {
        // The caller picks undoKey and must pass the same value to dropUndoSnapshot to discard
        // this snapshot.
        undoSnapshot = undoKey to stopwatches
        viewModelScope.launch(Dispatchers.Default) {
            stopwatchNameGenerator.resetCounter()
            // The counter is reset before the name is generated, so clean-up receives the
            // generator's first name after the reset.
            cleanStopwatchesUseCase.cleanUp(stopwatchNameGenerator.generateName())
        }
    }

    fun deleteStopwatch(stopwatchId: Long) {
        // toInt keeps only the low 32 bits of the id, so callers of dropUndoSnapshot must pass the
        // value converted the same way.
        undoSnapshot = stopwatchId.toInt() to stopwatches
        viewModelScope.launch(Dispatchers.Default) {
            // The entity is looked up in the cache and posted before the deletion runs. If the id
            // is not cached, no event fires, but the delete still runs.
            stopwatches.find { it.id == stopwatchId }?.let(stopwatchDeletedEvent::postValue)
            deleteStopwatchUseCase.deleteStopwatch(stopwatchId)
        }
    }

    /**
     * Does nothing when there is no snapshot, and leaves undoSnapshot set, so a second call writes
     * the same list again.
     */
    fun undoLastChange() {
        undoSnapshot?.let { (_, items) ->
            viewModelScope.launch(Dispatchers.Default) {
                updateStopwatchUseCase.replaceAll(items)
            }
        }
    }

    fun dropUndoSnapshot(key: Int) {
        val savedSnapshot = undoSnapshot
        // A snapshot with a different key is left in place. Example: after deleteStopwatch(7) and
        // then clearAllStopwatches(-1), dropUndoSnapshot(7) keeps the clear-all snapshot.
        if (savedSnapshot?.first == key) {
            undoSnapshot = null
        }
    }

    fun toggleStopwatch(stopwatchId: Long, position: Int, currentTime: Long) {
        val stopwatch =
            findStopwatch(stopwatchId) ?: return
        // Idle and Stopped both go through startOrResume, and Started goes through pauseOrStop,
        // each using the caller's currentTime.
        val updatedStopwatch = when (stopwatch.stopwatchState) {
            is StopwatchState.Idle,
            is StopwatchState.Stopped -> stateMapper.startOrResume(stopwatch, currentTime)

            is StopwatchState.Started -> stateMapper.pauseOrStop(stopwatch, currentTime)
        }
        // The updated row is sent at once with its adapter position, before the change is
        // persisted and before the cache is refreshed.
        stopwatchUpdatedEvent.value =
            position to ListItem.EntityItem(viewEntityMapper.toItem(updatedStopwatch))
        viewModelScope.launch(Dispatchers.Default) {
            updateStopwatchUseCase.updateStopwatchArray(arrayOf(updatedStopwatch))
        }
    }

    fun renameStopwatch(newName: String, stopwatch: StopwatchRenameEntity) {
        viewModelScope.launch(Dispatchers.Default) {
            // The stopwatch is looked up in the cache by id, and the rename is dropped if it is
            // not there. The copy changes only the name.
            stopwatches.find { it.id == stopwatch.id }?.let { captured ->
                renameStopwatchUseCase.renameStopwatch(newName, captured.copy(captured.id, newName, captured.stopwatchState, captured.creationDate, captured.order, captured.laps))
            }
        }
    }

    fun hasRunningStopwatch(): Boolean =
        stopwatches.any { it.stopwatchState is StopwatchState.Started }

    fun saveStopwatchesToHistory(name: String) {
        // Saving only happens when nothing is running; otherwise stopToSaveEvent fires and
        // nothing is saved.
        if (!hasRunningStopwatch()) {
            // Runs in GlobalScope, so this work is not cancelled when the ViewModel is cleared.
            // The steps run in order: save with the current time, clean up under the first name
            // after the counter reset, then post stopwatchesSavedEvent.
            GlobalScope.launch(Dispatchers.Default) {
                stopwatchNameGenerator.resetCounter()
                saveStopwatchesUseCase.save(name, stopwatches, System.currentTimeMillis())
                cleanStopwatchesUseCase.cleanUp(stopwatchNameGenerator.generateName())
                stopwatchesSavedEvent.postValue(Unit)
            }
        } else {
            stopToSaveEvent.value = Unit
        }
    }


    fun resetStopwatch(stopwatchId: Long) {
        // Uses the same toInt key as deleteStopwatch. The coroutine runs in GlobalScope and posts
        // the entity as it was before the reset.
        undoSnapshot = stopwatchId.toInt() to stopwatches
        GlobalScope.launch(Dispatchers.Default) {
            stopwatches.find { it.id == stopwatchId }?.let(stopwatchResetEvent::postValue)
            resetStopwatchUseCase.resetStopwatch(stopwatchId)
        }
    }

    fun resetAllStopwatches(undoKey: Int) {
        undoSnapshot = undoKey to stopwatches
        viewModelScope.launch(Dispatchers.Default) {
            // Each stopwatch is reset by the state mapper and then given an empty lap list. Id,
            // name, state, creation date and order are kept from the reset result.
            val stopwatchesItems = stopwatches.map { stateMapper.reset(it).let { r -> r.copy(r.id, r.name, r.stopwatchState, r.creationDate, r.order, emptyList()) } }
            updateStopwatchUseCase.updateStopwatches(stopwatchesItems)
        }
    }


    fun updateStopwatchTime(stopwatchId: Long, time: Long) {
        // The snapshot holds the whole list, so undoLastChange brings back every stopwatch as it
        // was, including the old time.
        undoSnapshot = stopwatchId.toInt() to stopwatches
        GlobalScope.launch(Dispatchers.Default) {
            stopwatches.find { it.id == stopwatchId }?.let { stopwatch ->
                updateStopwatchTimeUseCase.updateStopwatchTime(time, stopwatch)
            }
        }
    }

    fun startAllStopwatches(currentTime: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val newStopwatches =
                stopwatches.map { stateMapper.startOrResume(it, currentTime) }
            updateStopwatchUseCase.updateStopwatches(newStopwatches)
        }
    }

    /**
     * Returns the launched Job. The pausing itself is shared with shareStopwatches through
     * pauseAllStopwatches.
     */
    fun stopAllStopwatches(currentTime: Long) = viewModelScope.launch(Dispatchers.Default) {
        pauseAllStopwatches(currentTime)
    }

    fun addLap(stopwatchId: Long, currentTime: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            // A lap is added only if the id is in the cache, and the lap time is the caller's
            // currentTime.
            findStopwatch(stopwatchId)?.let { captured ->
                addStopwatchLapUseCase.addLap(captured, currentTime)
            }
        }
    }

    private suspend fun pauseAllStopwatches(currentTime: Long) {
        val newStopwatches =
            stopwatches.map { stateMapper.pauseOrStop(it, currentTime) }
        updateStopwatchUseCase.updateStopwatches(newStopwatches)
    }

    fun numberItems(items: List<ListItem>)  = viewModelScope.launch(Dispatchers.Default) {
        // Maps each stopwatch id to its 1-based position, counting entity items only, so the
        // placeholder is skipped. Example: items [B, A, placeholder] give B→1 and A→2.
        val ids = items.filterIsInstance<ListItem.EntityItem>().map { it.entity }.mapIndexed { index, stopwatch ->
            stopwatch.id to index + 1
        }.toMap()
        // Cached stopwatches that are missing from items get order 0. All the others keep their
        // fields and take their new order.
        val reordered = stopwatches.map { entity ->
            entity.copy(entity.id, entity.name, entity.stopwatchState, entity.creationDate, ids[entity.id] ?: 0, entity.laps)
        }
        updateStopwatchUseCase.updateStopwatches(reordered)
    }

    fun shareStopwatches() {
        Logger.debug("Sharing stopwatches")
        viewModelScope.launch(Dispatchers.Default) {
            val currentTime = System.currentTimeMillis()
            // Pausing is awaited, so the sharing loader runs only after the paused states have
            // been passed to updateStopwatches.
            pauseAllStopwatches(currentTime)
            val shareItems = getStopwatchesForSharingUseCase.loadStopwatches()
            val sharedText = exportShareItemsToTextMapper.export(shareItems)
            shareTextEvent.postValue(sharedText)
        }
    }

    private fun findStopwatch(stopwatchId: Long): StopwatchEntity? =
        stopwatches.firstOrNull { it.id == stopwatchId }

    private fun onStopwatchesSetChanged(newStopwatches: List<StopwatchEntity>) {
        // The show-millis flag is refreshed before the list is swapped, so both reach observers in one
        // pass.
        loadSettingsUseCase.getSettings().let {
            _showMillis.updateValue(it.showMillis)
        }
        stopwatches = newStopwatches
        // Each entity becomes an EntityItem through the mapper, in the order the list holds them.
        val items = newStopwatches.map { entity ->
            ListItem.EntityItem(viewEntityMapper.toItem(entity))
        }
        _items.value = withUpgradeItem(items)
    }

    // Appends the upgrade placeholder when the free limit is reached
    private fun withUpgradeItem(items: List<ListItem>): List<ListItem> {
        // Counts entity items only, since the placeholder is added afterwards. Example: with
        // maxAttempts 3 and three items, the list gets four entries, the last being
        // Placeholder.INSTANCE.
        val shouldShowUpgradeButton =
            !purchased && items.size >= billingRepository.maxAttempts
        return if (shouldShowUpgradeButton) {
            items.toMutableList().apply { add(ListItem.Placeholder.INSTANCE) }
        } else {
            items
        }
    }
}
