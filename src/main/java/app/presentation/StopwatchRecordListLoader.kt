/*
 * Loads the current stopwatch list once and maps each item into a presentation record, off the
 * caller's dispatcher.
 */
package app.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class StopwatchRecordListLoader(
    private val getStopwatchesUseCase: app.stopwatch.StopwatchListLoader,
    private val mapper: StopwatchRecordMapper) {

    suspend fun loadStopwatches(): List<StopwatchRecord> {
        return withContext(Dispatchers.IO) {
            // first() takes only the first list the flow emits and then stops collecting, so later
            // updates are not seen; the literal "Nameless" is passed through unchanged.
            getStopwatchesUseCase.loadStopwatches("Nameless").first()
                .map { mapper.map(it) }
        }
    }
}
