package app.stopwatch

import database.DatabaseGateway
import app.history3.StopwatchHistoryLoader
import app.repository.StopwatchRepository
import app.history3.StopwatchHistoryEntity

class StopwatchHistorySync(
    private val loadStopwatchHistoryRecordUseCase: StopwatchHistoryLoader,
    private val stopwatchRepository: StopwatchRepository,
    private val transaction: DatabaseGateway,
) {
    suspend fun syncHistory(stopwatchId: Long) {
        val history = loadStopwatchHistoryRecordUseCase(stopwatchId) as List<StopwatchHistoryEntity>

        // Delete and inserts run in one transaction; an empty history leaves the repository empty.
        transaction.runInTransaction {
            stopwatchRepository.deleteAll()
            history.forEach {
                stopwatchRepository.newStopwatch(it.name, System.currentTimeMillis())
            }
        }
    }
}
