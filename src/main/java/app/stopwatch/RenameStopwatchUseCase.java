/*
 * Renames a stopwatch by mapping the entity back to its stored model, replacing the name and
 * writing the result through updateStopwatches.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.StopwatchCacheDbModel;
import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Renames stopwatch
 */
public final class RenameStopwatchUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    private final StopwatchEntityMapper stopwatchEntityMapper;

    public RenameStopwatchUseCase(StopwatchRepository stopwatchCacheRepository, StopwatchEntityMapper stopwatchEntityMapper) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
        this.stopwatchEntityMapper = stopwatchEntityMapper;
    }

    public final Object renameStopwatch(String name, StopwatchEntity stopwatch, Continuation<? super Unit> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Renaming stopwatch " + stopwatch.getId(), null, null, 6, null);
        // The stored model is built from the entity passed in, not read from the repository. Any
        // other values that differ on the entity are therefore written along with the new name.
        StopwatchCacheDbModel cacheModel = stopwatchEntityMapper.toCacheModel(stopwatch);
        // Only the name is replaced, every other field keeps its value
        stopwatchCacheRepository.updateStopwatches(StopwatchCacheDbModel.copy$default(cacheModel, 0L, name, 0L, null, null, 0L, 0, 125, null));
        return Unit.INSTANCE;
    }
}
