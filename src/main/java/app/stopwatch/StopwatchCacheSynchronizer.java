/*
 * Writes stopwatch entities to the cache repository. Each entity becomes a cache row through
 * StopwatchEntityMapper plus one lap row per lap, and the resulting map goes to either
 * repository.replaceAll or repository.insertAll. replaceAll and updateStopwatchArray each log the
 * count and then make one repository call. updateStopwatches forwards its list, as an array, to
 * updateStopwatchArray.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.StopwatchCacheDbModel;
import com.welvitra.multistopwatch.data.StopwatchLapDbModel;
import app.repository.StopwatchRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import logging.LogFacade;
import logging.Logger;

import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class StopwatchCacheSynchronizer {
    private final StopwatchEntityMapper mapper;
    private final StopwatchRepository repository;

    /**
     * Both collaborators are required; a null for either throws from checkNotNullParameter before
     * any field is set.
     */
    public StopwatchCacheSynchronizer(StopwatchRepository stopwatchCacheRepository, StopwatchEntityMapper stopwatchCacheMapper) {
        Intrinsics.checkNotNullParameter(stopwatchCacheRepository, "stopwatchCacheRepository");
        Intrinsics.checkNotNullParameter(stopwatchCacheMapper, "stopwatchCacheMapper");
        this.repository = stopwatchCacheRepository;
        this.mapper = stopwatchCacheMapper;
    }

    /**
     * Returns a map from each entity's cache model to its lap rows. Keys compare by
     * StopwatchCacheDbModel equality, and toMap keeps the last pair for a repeated key. So if two
     * entities map to equal cache models, only the later one's laps remain. An empty array gives
     * an empty map.
     */
    private final Map<StopwatchCacheDbModel, List<StopwatchLapDbModel>> toCacheMap(StopwatchEntity... stopwatchEntities) {
        Collection pairs = new ArrayList(stopwatchEntities.length);
        for (StopwatchEntity stopwatchEntity : stopwatchEntities) {
            StopwatchCacheDbModel cacheModel = this.mapper.toCacheModel(stopwatchEntity);
            Iterable<Lap> laps = stopwatchEntity.getLaps();
            // Sized to the lap count when laps is a Collection, otherwise to 10. Lap rows keep the
            // entity's lap order, and each carries the entity id.
            Collection lapModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(laps, 10));
            for (Lap lap : laps) {
                lapModels.add(new StopwatchLapDbModel(0, stopwatchEntity.getId(), lap.getTimePoint(), lap.getLapTime(), 1, null));
            }
            pairs.add(TuplesKt.to(cacheModel, lapModels));
        }
        return MapsKt.toMap(pairs);
    }

    public final Object replaceAll(List<StopwatchEntity> stopwatches, kotlin.coroutines.Continuation<? super Unit> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Replacing all stopwatches: " + stopwatches.size(), null, null, 6, null);
        // The list becomes an array only to feed toCacheMap's varargs parameter; an empty list
        // still reaches repository.replaceAll, with an empty map.
        StopwatchEntity[] stopwatchEntities = stopwatches.toArray(new StopwatchEntity[0]);
        repository.replaceAll(toCacheMap(stopwatchEntities));
        return Unit.INSTANCE;
    }

    public final Object updateStopwatches(List<StopwatchEntity> stopwatches, kotlin.coroutines.Continuation<? super Unit> continuation) {
        StopwatchEntity[] stopwatchEntities = stopwatches.toArray(new StopwatchEntity[0]);
        Object result = updateStopwatchArray(stopwatchEntities, continuation);
        // A result equal to COROUTINE_SUSPENDED is passed back unchanged; any other result is replaced with
        // Unit.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object updateStopwatchArray(StopwatchEntity[] stopwatchEntities, kotlin.coroutines.Continuation<? super Unit> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Updating stopwatches: " + stopwatchEntities.length, null, null, 6, null);
        this.repository.insertAll(toCacheMap(stopwatchEntities));
        return Unit.INSTANCE;
    }
}
