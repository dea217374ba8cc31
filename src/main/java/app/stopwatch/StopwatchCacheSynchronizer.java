package app.stopwatch;

import app.history2.StopwatchCacheDbModel;
import app.history2.StopwatchLapDbModel;
import app.repository.StopwatchRepository;

import collectionutils.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import logging.LogFacade;
import logging.Logger2;

import s5.t_2;
import s5.w_2;

import t5.g0_2;
import t5.n_2;

/**
 * Turns entities into cache rows paired with their lap rows, then hands them to the repository.
 */
public final class StopwatchCacheSynchronizer {
    private final StopwatchEntityMapper mapper;
    private final StopwatchRepository repository;

    public StopwatchCacheSynchronizer(StopwatchRepository stopwatchCacheRepository, StopwatchEntityMapper stopwatchCacheMapper) {
        m_2.f(stopwatchCacheRepository, "stopwatchCacheRepository");
        m_2.f(stopwatchCacheMapper, "stopwatchCacheMapper");
        this.repository = stopwatchCacheRepository;
        this.mapper = stopwatchCacheMapper;
    }

    /**
     * Each lap row takes its owner id from the entity id. Lap time point is passed before time
     * left, the reverse of how fromCacheModel builds Lap.
     */
    private final Map<StopwatchCacheDbModel, List<StopwatchLapDbModel>> toCacheMap(StopwatchEntity... stopwatchEntities) {
        Collection pairs = new ArrayList(stopwatchEntities.length);
        for (StopwatchEntity stopwatchEntity : stopwatchEntities) {
            StopwatchCacheDbModel cacheModel = this.mapper.toCacheModel(stopwatchEntity);
            Iterable<Lap> laps = stopwatchEntity.getLaps();
            Collection lapModels = new ArrayList(n_2.n(laps, 10));
            for (Lap lap : laps) {
                lapModels.add(new StopwatchLapDbModel(0, stopwatchEntity.getId(), lap.getTimePoint(), lap.getTimeLeft(), 1, null));
            }
            pairs.add(t_2.a(cacheModel, lapModels));
        }
        return g0_2.m(pairs);
    }

    /**
     * Sends every entity to repository.replaceAll, whereas updateStopwatchArray goes through
     * insertAll.
     */
    public final Object replaceAll(List<StopwatchEntity> list, v5.d_2 continuation) {
        Logger2.LoggerDefaults.debug$default(LogFacade.INSTANCE, "Replacing all stopwatches: " + list.size(), null, null, 6, null);
        StopwatchRepository repository = this.repository;
        StopwatchEntity[] stopwatchEntities = list.toArray(new StopwatchEntity[0]);
        repository.replaceAll(toCacheMap(Arrays.copyOf(stopwatchEntities, stopwatchEntities.length)));
        return w_2.a;
    }

    public final Object updateStopwatches(List<StopwatchEntity> list, v5.d_2 continuation) {
        StopwatchEntity[] stopwatchEntities = list.toArray(new StopwatchEntity[0]);
        Object object = updateStopwatchArray(Arrays.copyOf(stopwatchEntities, stopwatchEntities.length), continuation);
        // A result equal to w5.b_2.c() is passed back unchanged; any other result is replaced with
        // w_2.a.
        if (object == w5.b_2.c()) {
            return object;
        }
        return w_2.a;
    }

    public final Object updateStopwatchArray(StopwatchEntity[] stopwatchEntities, v5.d_2 continuation) {
        Logger2.LoggerDefaults.debug$default(LogFacade.INSTANCE, "Updating stopwatches: " + stopwatchEntities.length, null, null, 6, null);
        this.repository.insertAll(toCacheMap(Arrays.copyOf(stopwatchEntities, stopwatchEntities.length)));
        return w_2.a;
    }
}
