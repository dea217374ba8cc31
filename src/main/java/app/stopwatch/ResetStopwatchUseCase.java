/*
 * Resets the stopwatch with the given id entirely inside the repository; it reads no state and
 * logs nothing.
 */
package app.stopwatch;

import app.repository.StopwatchRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResetStopwatchUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public ResetStopwatchUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    public final Object resetStopwatch(long id, Continuation<? super Unit> continuation) {
        stopwatchCacheRepository.resetStopwatch(id);
        return Unit.INSTANCE;
    }
}
