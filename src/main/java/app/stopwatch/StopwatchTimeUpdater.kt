/*
 * Writes a time-adjusted copy of a stopwatch back to storage and then deletes its laps. All of
 * this runs on the IO dispatcher.
 */
package app.stopwatch

import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogFacade

class StopwatchTimeUpdater(
    private val stopwatchCacheRepository: StopwatchRepository,
    private val stopwatchEntityMapper: StopwatchEntityMapper,
    private val lapRepository: StopwatchLapRepository,
) {
    suspend fun updateStopwatchTime(elapsedTime: Long, stopwatch: StopwatchEntity) {
        withContext(Dispatchers.IO) {
            LogFacade.debug("Updating stopwatch time ${stopwatch.id}")
            val stopwatchCacheModel = stopwatchEntityMapper.toCacheModel(stopwatch)
            val now = System.currentTimeMillis()
            // For example, with now = 10000 and elapsedTime = 2500, the fourth and fifth
            // positional fields become 10000 and 12500. Every other field is kept.
            val newStopwatch = stopwatchCacheModel.copy(
                stopwatchCacheModel.id, stopwatchCacheModel.name, stopwatchCacheModel.creationDate, now,
                now.plus(elapsedTime), stopwatchCacheModel.initialTime, stopwatchCacheModel.stopwatchOrder,
            )

            stopwatchCacheRepository.updateStopwatches(newStopwatch)
            // Every lap stored under this stopwatch id is removed after the stopwatch update.
            lapRepository.deleteLaps(stopwatch.id)
        }
    }
}
