/*
 * Creates one stopwatch with the given name through the repository's $default helper, which leaves
 * the other creation argument at its default.
 */
package app.stopwatch;

import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Creates a stopwatch
 */
public final class CreateStopwatchUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    private final StopwatchEntityMapper stopwatchCacheTransformer;

    public CreateStopwatchUseCase(StopwatchRepository stopwatchCacheRepository, StopwatchEntityMapper stopwatchCacheTransformer) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
        this.stopwatchCacheTransformer = stopwatchCacheTransformer;
    }

    public final Object createStopwatch(String name, Continuation<? super Unit> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Creating a new stopwatch", null, null, 6, null);
        // No id or entity is returned, only Unit, so callers must read the repository to see the
        // new stopwatch.
        StopwatchRepository.newStopwatch$default(this.stopwatchCacheRepository, name, 0L, 2, null);
        return Unit.INSTANCE;
    }
}
