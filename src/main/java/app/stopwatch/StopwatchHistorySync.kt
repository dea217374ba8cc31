/*
 * Replaces the current stopwatches with new ones named after the entries of one history record.
 * The record is loaded first, and then the delete and the re-creation run together in one
 * transaction block.
 */
package app.stopwatch

import database.DatabaseGateway
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryLoader
import app.repository.StopwatchRepository
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryEntity

class StopwatchHistorySync(
    private val loadStopwatchHistoryRecordUseCase: StopwatchHistoryLoader,
    private val stopwatchRepository: StopwatchRepository,
    private val transaction: DatabaseGateway,
) {
    suspend fun syncHistory(historyId: Long) {
        // The loader's result is cast unchecked to a list of history entities.
        val history = loadStopwatchHistoryRecordUseCase(historyId) as List<StopwatchHistoryEntity>

        transaction.runInTransaction {
            stopwatchRepository.deleteAll()
            history.forEach {
                // Only names carry over; each new stopwatch takes the current time at insertion.
                stopwatchRepository.newStopwatch(it.name, System.currentTimeMillis())
            }
        }
    }
}
