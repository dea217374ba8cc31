/*
 * Builds a complete stopwatch entity from two sources. It reads the laps from the lap repository
 * and the stored record from the stopwatch repository, both by the same id. The mapper then merges
 * the two into one entity.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.StopwatchCacheDbModel;
import app.repository.StopwatchLapRepository;
import app.repository.StopwatchRepository;
import logging.LogFacade;
import logging.Logger;
import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Retrieves a full stopwatch data from repository.
 */
public final class LoadStopwatchUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    private final StopwatchEntityMapper stopwatchCacheModelMapper;

    private final StopwatchLapRepository stopwatchLapRepository;

    public LoadStopwatchUseCase(StopwatchRepository stopwatchCacheRepository, StopwatchLapRepository stopwatchLapRepository, StopwatchEntityMapper stopwatchCacheModelMapper) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
        this.stopwatchLapRepository = stopwatchLapRepository;
        this.stopwatchCacheModelMapper = stopwatchCacheModelMapper;
    }

    public final Object loadStopwatch(long id, Continuation<? super StopwatchEntity> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Loading stopwatch " + id, null, null, 6, null);
        // Laps and the record are fetched in two separate calls keyed by the same id, and both are
        // passed to the mapper together.
        List laps = stopwatchLapRepository.getLaps(id);
        StopwatchCacheDbModel cacheModel = stopwatchCacheRepository.getStopwatch(id);
        // The mapper's result is returned as is, so the handling of an id with no stored record
        // rests with the repository and the mapper.
        return stopwatchCacheModelMapper.fromCacheModel(cacheModel, laps);
    }
}
