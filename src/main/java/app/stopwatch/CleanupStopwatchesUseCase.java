/*
 * Empties the stopwatch repository and then creates one stopwatch with the given name, so a
 * cleanup leaves one fresh stopwatch rather than none.
 */
package app.stopwatch;

import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Removes all stopwatches and creates a new one
 */
public final class CleanupStopwatchesUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public CleanupStopwatchesUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    public final Object cleanUp(String name, Continuation<? super Unit> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Cleaning up stopwatches", null, null, 6, null);
        // Deletion must come first, otherwise the stopwatch created next would be removed too.
        stopwatchCacheRepository.deleteAll();
        // Only the name is supplied; the $default helper fills the remaining creation argument
        // with its default.
        StopwatchRepository.newStopwatch$default(this.stopwatchCacheRepository, name, 0L, 2, null);
        return Unit.INSTANCE;
    }
}
