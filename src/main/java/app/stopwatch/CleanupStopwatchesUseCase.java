package app.stopwatch;

import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger2;
import s5.w_2;
import v5.d_2;

/**
 * Removes all stopwatches and creates a new one
 */
public final class CleanupStopwatchesUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public CleanupStopwatchesUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    /**
     * The continuation is not used.
     */
    public final Object cleanUp(String name, d_2 continuation) {
        Logger2.LoggerDefaults.debug(LogFacade.INSTANCE, "Cleaning up stopwatches", null, null, 6, null);
        // Deleting first leaves the new stopwatch as the only one, so at least one always exists
        // afterwards.
        stopwatchCacheRepository.deleteAll();
        StopwatchRepository.createStopwatch$default(this.stopwatchCacheRepository, name, 0L, 2, null);
        return w_2.a;
    }
}
