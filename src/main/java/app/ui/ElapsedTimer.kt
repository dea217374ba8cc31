package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElapsedTimer(
    private val startTime: Long,
    private var elapsedMillis: Long,
    private val listener: (Long) -> Unit,
) {
    private var job: Job? = null
    private var state: State = State.IDLE

    private fun currentTimeMillis(): Long = System.currentTimeMillis()

    enum class State { IDLE, IN_PROGRESS }

    /**
     * Zeroing lets the next run take a fresh start time.
     */
    fun reset() {
        job = job.replaceJob(null)
        state = State.IDLE
        elapsedMillis = 0L
    }

    // Reports the time passed since the first run to the listener, repeating every startTime milliseconds
    suspend fun run() = withContext(Dispatchers.Default) {
        state = State.IN_PROGRESS
        // A non-zero value is kept as the start timestamp, so a repeated run continues counting
        // instead of restarting.
        if (elapsedMillis == 0L) {
            elapsedMillis = currentTimeMillis()
        }
        // Cancels any earlier loop so only one ticks at a time.
        job = job.replaceJob(
            launch(Dispatchers.Main) {
                while (isActive) {
                    // Started at 1000 and now 4500, the listener gets 3500.
                    val elapsed = currentTimeMillis() - elapsedMillis
                    listener(elapsed)
                    delay(startTime)
                }
            }
        )
    }

    private fun Job?.replaceJob(job: Job?): Job? {
        this?.cancel()
        return job
    }
}
