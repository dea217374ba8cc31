/*
 * Loads the history records for one id and turns each into a presentation record, keeping list
 * order.
 */
package app.presentation

import com.welvitra.multistopwatch.domain.history.StopwatchHistoryEntity
import com.welvitra.multistopwatch.domain.history.StopwatchHistoryLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryRecordLoader(
    private val getHistoryRecordUseCase: StopwatchHistoryLoader,
    private val mapper: HistoryRecordMapper) {

    suspend fun loadRecords(id: Long): List<HistoryRecord> {
        // Both the use case call and the mapping run on the IO dispatcher, and the caller resumes
        // with the finished list.
        return withContext(Dispatchers.IO) {
            (getHistoryRecordUseCase.invoke(id) as List<StopwatchHistoryEntity>)
                .map { mapper.map(it) }
        }
    }
}
