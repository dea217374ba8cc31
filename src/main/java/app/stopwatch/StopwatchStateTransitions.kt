package app.stopwatch

class StopwatchStateTransitions {
    private fun toStarted(stopwatch: StopwatchEntity, time: Long) =
        stopwatch.copy(
            stopwatchState = StopwatchState.Started(initialTime = 0, startedTime = time)
        )


    private fun toStopped(stopwatch: StopwatchEntity, time: Long) =
        stopwatch.copy(
            stopwatchState = StopwatchState.Stopped(
                stoppedTime = time,
                startedTime = time
            )
        )

    /**
     * Keeps startedTime minus initialTime, so stoppedTime minus startedTime is the total elapsed
     * time.
     */
    private fun stopRunning(
        stopwatch: StopwatchEntity,
        time: Long
    ): StopwatchEntity {
        // Only called from the Started branch, so the cast cannot fail.
        val running = stopwatch.stopwatchState as StopwatchState.Started
        return stopwatch.copy(
            stopwatchState = StopwatchState.Stopped(
                stoppedTime = time,
                startedTime = running.startedTime - running.initialTime
            )
        )
    }

    private fun resumeStopped(stopwatch: StopwatchEntity, timeMillis: Long): StopwatchEntity {
        val current = stopwatch.stopwatchState as StopwatchState.Stopped
        // Example: Stopped(stopped=5000, started=1000) resumed at 9000 gives Started(initial=4000,
        // started=9000).
        val timeVirtualStart = current.stoppedTime - current.startedTime
        return stopwatch.copy(
            stopwatchState = StopwatchState.Started(timeVirtualStart, timeMillis)
        )
    }

    fun reset(entity: StopwatchEntity) = entity.copy(
        stopwatchState = StopwatchState.Idle,
    )


    fun startOrResume(
        stopwatch: StopwatchEntity,
        time: Long
    ): StopwatchEntity {
        // Calling again in the same state returns the stopwatch unchanged.
        return when (stopwatch.stopwatchState) {
            is StopwatchState.Started -> stopwatch
            is StopwatchState.Stopped -> resumeStopped(stopwatch, time)
            is StopwatchState.Idle -> toStarted(stopwatch, time)
        }
    }

    fun pauseOrStop(
        stopwatch: StopwatchEntity,
        time: Long
    ): StopwatchEntity {
        return when (stopwatch.stopwatchState) {
            is StopwatchState.Started -> stopRunning(stopwatch, time)
            is StopwatchState.Stopped -> stopwatch
            is StopwatchState.Idle -> toStopped(stopwatch, time)
        }
    }

}
