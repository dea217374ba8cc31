package app.stopwatch;

import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger2;
import s5.w_2;
import v5.d_2;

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

    /**
     * The continuation is not used, and the work runs synchronously.
     */
    public final Object createStopwatch(String name, d_2 continuation) {
        Logger2.LoggerDefaults.debug(LogFacade.INSTANCE, "Creating a new stopwatch", null, null, 6, null);
        // Mask 2 leaves the 0L argument to its default, so only the name is supplied.
        StopwatchRepository.createStopwatch$default(this.stopwatchCacheRepository, name, 0L, 2, null);
        return w_2.a;
    }
}
