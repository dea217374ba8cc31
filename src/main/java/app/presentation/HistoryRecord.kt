package app.presentation

import app.stopwatch.Lap

/**
 * One stopwatch of a history record, ready to be shared.
 */
data class HistoryRecord(
    override val name: String,
    override val laps: List<Lap>,
) : Stopwatch
