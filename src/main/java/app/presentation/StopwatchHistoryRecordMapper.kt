package app.presentation

import app.history3.StopwatchHistoryEntity
import app.stopwatch.Lap

class StopwatchHistoryRecordMapper {

    fun map(stopwatch: StopwatchHistoryEntity): HistoryRecord =
        HistoryRecord(stopwatch.name, stopwatch.laps.map { it as Lap })
}
