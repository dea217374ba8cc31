/*
 * Logs the id and then removes that one stopwatch from the repository.
 */
package app.stopwatch;

import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Deletes stopwatch by id from the repository
 */
public final class DeleteStopwatchUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public DeleteStopwatchUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    public final Object deleteStopwatch(long id, Continuation<? super Unit> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Deleting stopwatch " + id, null, null, 6, null);
        // Nothing is checked here, so whatever the repository does for an unknown id is what
        // callers get.
        stopwatchCacheRepository.deleteStopwatch(id);
        return Unit.INSTANCE;
    }
}
