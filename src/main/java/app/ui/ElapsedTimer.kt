/*
 * Reports elapsed milliseconds to a listener on the main dispatcher, counted from a start time
 * captured on the first run and kept until reset; run and reset cancel the previous ticking job.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElapsedTimer(
    private val intervalMillis: Long,
    private var startTimeMillis: Long,
    private val listener: (Long) -> Unit,
) {
    private var job: Job? = null
    private var state: State = State.IDLE

    private fun currentTimeMillis(): Long = System.currentTimeMillis()

    enum class State { IDLE, IN_PROGRESS }

    fun reset() {
        job = job.replaceJob(null)
        state = State.IDLE
        startTimeMillis = 0L
    }

    // Reports the time passed since the first run to the listener, repeating every intervalMillis milliseconds
    suspend fun run() = withContext(Dispatchers.Default) {
        state = State.IN_PROGRESS
        // Zero means not started; a nonzero start resumes the same count, e.g. start 1000 and now
        // 4500 reports 3500.
        if (startTimeMillis == 0L) {
            startTimeMillis = currentTimeMillis()
        }
        // The loop is a child of withContext's scope, so run suspends until reset, a later run, or
        // the caller cancels it.
        job = job.replaceJob(
            launch(Dispatchers.Main) {
                while (isActive) {
                    val elapsed = currentTimeMillis() - startTimeMillis
                    listener(elapsed)
                    delay(intervalMillis)
                }
            }
        )
    }

    private fun Job?.replaceJob(job: Job?): Job? {
        this?.cancel()
        return job
    }
}
