/*
 * Fetches the repository's running-stopwatch count observable on the IO dispatcher, keeping that
 * repository call off the caller's thread.
 */
package app.stopwatch

import app.repository.StopwatchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunningStopwatchCountLoader(
    private val stopwatchCacheRepository: StopwatchRepository,
) {
    suspend fun observeRunningCount() = withContext(Dispatchers.IO) {
        stopwatchCacheRepository.observeRunningCount()
    }
}
