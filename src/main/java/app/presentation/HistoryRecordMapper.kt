/*
 * Builds a shareable HistoryRecord from a stored history stopwatch's name and laps, casting each
 * lap to Lap.
 */
package app.presentation

import com.welvitra.multistopwatch.domain.history.StopwatchHistoryEntity
import app.stopwatch.Lap

class HistoryRecordMapper {

    fun map(stopwatch: StopwatchHistoryEntity): HistoryRecord =
        HistoryRecord(stopwatch.name, stopwatch.laps.map { it as Lap })
}
