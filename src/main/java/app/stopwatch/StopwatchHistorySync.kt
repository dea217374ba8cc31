package app.stopwatch

import app.database.DatabaseGateway
import app.history3.StopwatchHistoryLoader
import app.repository.StopwatchRepository

class StopwatchHistorySync(
    private val loadStopwatchHistoryRecordUseCase: StopwatchHistoryLoader,
    private val stopwatchRepository: StopwatchRepository,
    private val transaction: DatabaseGateway,
) {
    suspend fun syncHistory(stopwatchId: Long) {
        val history = loadStopwatchHistoryRecordUseCase(stopwatchId)

        // Delete and inserts run in one transaction; an empty history leaves the repository empty.
        transaction.runInTransaction {
            stopwatchRepository.deleteAll()
            history.forEach {
                stopwatchRepository.insertStopwatch(it.name)
            }
        }
    }
}
