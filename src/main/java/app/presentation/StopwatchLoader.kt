/*
 * Loads one stopwatch by id through the use case and maps it into a presentation record.
 */
package app.presentation

import app.stopwatch.LoadStopwatchUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopwatchLoader(
    private val getStopwatchUseCase: LoadStopwatchUseCase,
    private val mapper: StopwatchRecordMapper) {

    suspend fun loadStopwatch(id: Long): StopwatchRecord {
        // Switching to IO keeps both the load and the mapping off the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            val stopwatch = getStopwatchUseCase.loadStopwatch(id)
            mapper.map(stopwatch)
        }
    }
}
