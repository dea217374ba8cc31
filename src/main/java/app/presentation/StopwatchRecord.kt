package app.presentation

import app.stopwatch.Lap

/**
 * One live stopwatch, ready to be shared.
 */
data class StopwatchRecord(
    override val name: String,
    override val laps: List<Lap>,
) : Stopwatch
