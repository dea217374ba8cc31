/*
 * Computes the next immutable stopwatch value for start or resume, pause or stop, and reset;
 * nothing is persisted here. Each transition copies the entity with only its state replaced,
 * keeping id, name, creation date, order and laps. The public methods dispatch on the current
 * state, and the private helpers cast to the state they expect.
 */
package app.stopwatch

class StopwatchStateTransitions {
    private fun toStarted(stopwatch: StopwatchEntity, time: Long) =
        stopwatch.copy(
            stopwatch.id, stopwatch.name, StopwatchState.Started(0, time), stopwatch.creationDate, stopwatch.order, stopwatch.laps
        )


    /**
     * Both times are the given time, so resuming this value later yields zero elapsed.
     */
    private fun toStopped(stopwatch: StopwatchEntity, time: Long) =
        stopwatch.copy(
            stopwatch.id, stopwatch.name, StopwatchState.Stopped(
                time,
                time
            ), stopwatch.creationDate, stopwatch.order, stopwatch.laps
        )

    private fun stopRunning(
        stopwatch: StopwatchEntity,
        time: Long
    ): StopwatchEntity {
        // Only pauseOrStop calls this, and only for a Started state; any other state would make
        // this cast throw ClassCastException.
        val running = stopwatch.stopwatchState as StopwatchState.Started
        return stopwatch.copy(
            stopwatch.id, stopwatch.name, StopwatchState.Stopped(
                running.startedTime - running.initialTime,
                time
            ), stopwatch.creationDate, stopwatch.order, stopwatch.laps
        )
    }

    private fun resumeStopped(stopwatch: StopwatchEntity, timeMillis: Long): StopwatchEntity {
        val current = stopwatch.stopwatchState as StopwatchState.Stopped
        // Carries the stopped span forward: a Stopped state with startedTime 1000 and stoppedTime
        // 4000 resumes with 3000 elapsed.
        val elapsedTime = current.stoppedTime - current.startedTime
        return stopwatch.copy(
            stopwatch.id, stopwatch.name, StopwatchState.Started(elapsedTime, timeMillis), stopwatch.creationDate, stopwatch.order, stopwatch.laps
        )
    }

    fun reset(entity: StopwatchEntity) = entity.copy(
        entity.id, entity.name, StopwatchState.Idle.INSTANCE, entity.creationDate, entity.order, entity.laps
    )


    fun startOrResume(
        stopwatch: StopwatchEntity,
        time: Long
    ): StopwatchEntity {
        // A running stopwatch is returned unchanged, so repeated calls keep its original start
        // time.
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
        // Stopping a stopwatch that is already stopped leaves its recorded times untouched.
        return when (stopwatch.stopwatchState) {
            is StopwatchState.Started -> stopRunning(stopwatch, time)
            is StopwatchState.Stopped -> stopwatch
            is StopwatchState.Idle -> toStopped(stopwatch, time)
        }
    }

}
