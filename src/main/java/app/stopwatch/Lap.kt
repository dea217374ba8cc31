package app.stopwatch

/** One lap of a stopwatch: its length and the stopwatch's elapsed time at its end, in ms. */
data class Lap(val lapTime: Long, val timePoint: Long)
