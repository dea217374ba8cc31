package app.presentation

import app.stopwatch.Lap

/**
 * A stopwatch as it is shared: its name and its laps, in the order they were taken.
 */
interface Stopwatch {
    val name: String
    val laps: List<Lap>
}
