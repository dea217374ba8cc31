/*
 * Builds a StopwatchRecord from a live stopwatch's name and laps.
 */
package app.presentation

import app.stopwatch.StopwatchEntity

class StopwatchRecordMapper {

    fun map(stopwatch: StopwatchEntity): StopwatchRecord =
        StopwatchRecord(stopwatch.name, stopwatch.laps)
}
