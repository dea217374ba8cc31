/*
 * Supplies a live list of stopwatches, each joined with its laps. Before building the stream, it
 * seeds one stopwatch with the given name if the repository holds none. It then combines the
 * stopwatch and lap streams, so a change in either one re-emits the whole mapped list.
 */
package app.stopwatch

import app.repository.StopwatchLapRepository
import app.repository.StopwatchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import logging.LogFacade

class StopwatchListLoader(
    private val stopwatchCache: StopwatchRepository,
    private val stopwatchLapRepository: StopwatchLapRepository,
    private val stopwatchCacheModelMapper: StopwatchEntityMapper,
) {

    suspend fun loadStopwatches(defaultName: String): Flow<List<StopwatchEntity>> {
        LogFacade.debug("Loading stopwatches with default name $defaultName")
        // Runs once per call, before subscription, so a first load always has at least one
        // stopwatch to show.
        if (stopwatchCache.count == 0) {
            stopwatchCache.newStopwatch(defaultName, System.currentTimeMillis())
        }

        return combine(
            stopwatchCache.observeStopwatches(),
            stopwatchLapRepository.observeAllLaps()
        ) { stopwatches, allLaps ->
            val lapsByStopwatchId = allLaps.groupBy { it.stopwatchId }

            stopwatches.map { cacheModel ->
                val laps = lapsByStopwatchId[cacheModel.id] ?: emptyList()
                stopwatchCacheModelMapper.fromCacheModel(cacheModel, laps)
            }
        }
    }
}
