/*
 * Converts between StopwatchEntity and the database models. fromCacheModel rebuilds an entity and
 * its state from a cache row's nullable start and stop times, and toCacheModel flattens the state
 * back into those columns. toHistoryItemModel turns an idle or stopped stopwatch into a history
 * row holding the elapsed time. In the cache encoding, a start time without a stop time means
 * Started, both times set means Stopped, and anything else means Idle.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.StopwatchCacheDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel;
import com.welvitra.multistopwatch.data.StopwatchLapDbModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StopwatchEntityMapper {
    public final StopwatchEntity fromCacheModel(StopwatchCacheDbModel cacheDbModel, List<StopwatchLapDbModel> laps) {
        StopwatchState stopwatchState;
        Intrinsics.checkNotNullParameter(cacheDbModel, "cacheDbModel");
        Intrinsics.checkNotNullParameter(laps, "laps");
        Long startedTime = cacheDbModel.getStartTime();
        Long stoppedTime = cacheDbModel.getStopTime();
        // Started is chosen only when a start time exists without a stop time; it also carries the
        // stored initialTime.
        if (startedTime != null && stoppedTime == null) {
            long id = cacheDbModel.getId();
            String name = cacheDbModel.getName();
            stopwatchState = new StopwatchState.Started(cacheDbModel.getInitialTime(), startedTime);
            long creationDate = cacheDbModel.getCreationDate();
            int order = cacheDbModel.getStopwatchOrder();
            Iterable<StopwatchLapDbModel> lapModels = laps;
            Collection lapList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lapModels, 10));
            for (StopwatchLapDbModel lapModel : lapModels) {
                lapList.add(new Lap(lapModel.getLapTimeLeft(), lapModel.getLapTimePoint()));
            }
            return new StopwatchEntity(id, name, stopwatchState, creationDate, order, (List) lapList);
        } else if (startedTime == null || stoppedTime == null) {
            long id = cacheDbModel.getId();
            String name = cacheDbModel.getName();
            stopwatchState = StopwatchState.Idle.INSTANCE;
            long creationDate = cacheDbModel.getCreationDate();
            int order = cacheDbModel.getStopwatchOrder();
            Iterable<StopwatchLapDbModel> lapModels = laps;
            Collection lapList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lapModels, 10));
            for (StopwatchLapDbModel lapModel : lapModels) {
                lapList.add(new Lap(lapModel.getLapTimeLeft(), lapModel.getLapTimePoint()));
            }
            return new StopwatchEntity(id, name, stopwatchState, creationDate, order, (List) lapList);
        } else {
            long id = cacheDbModel.getId();
            String name = cacheDbModel.getName();
            stopwatchState = new StopwatchState.Stopped(startedTime, stoppedTime);
            long creationDate = cacheDbModel.getCreationDate();
            int order = cacheDbModel.getStopwatchOrder();
            Iterable<StopwatchLapDbModel> lapModels = laps;
            Collection lapList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lapModels, 10));
            for (StopwatchLapDbModel lapModel : lapModels) {
                lapList.add(new Lap(lapModel.getLapTimeLeft(), lapModel.getLapTimePoint()));
            }
            return new StopwatchEntity(id, name, stopwatchState, creationDate, order, (List) lapList);
        }
    }

    /**
     * Only Started writes initialTime; Stopped and every other state write 0. A Stopped(100, 250)
     * becomes start 100, stop 250, initial 0, which fromCacheModel reads back as Stopped(100,
     * 250). Idle writes two nulls and reads back as Idle.
     */
    public final StopwatchCacheDbModel toCacheModel(StopwatchEntity entity) {
        long initialTime;
        Long startTime;
        Long stopTime;
        Intrinsics.checkNotNullParameter(entity, "entity");
        StopwatchState state = entity.getStopwatchState();
        if (state instanceof StopwatchState.Started) {
            startTime = ((StopwatchState.Started) state).getStartedTime();
            initialTime = ((StopwatchState.Started) state).getInitialTime();
            stopTime = null;
        } else if (state instanceof StopwatchState.Stopped) {
            startTime = ((StopwatchState.Stopped) state).getStartedTime();
            stopTime = ((StopwatchState.Stopped) state).getStoppedTime();
            initialTime = 0;
        } else {
            startTime = null;
            initialTime = 0;
            stopTime = null;
        }
        return new StopwatchCacheDbModel(entity.getId(), entity.getName(), entity.getCreationDate(), startTime, stopTime, initialTime, entity.getOrder());
    }

    /**
     * Only Idle and Stopped are accepted, and a Started state throws IllegalArgumentException, so
     * a running stopwatch must be stopped first. Stopped(100, 250) gives a time spent of 150, and
     * Idle gives 0.
     */
    public final StopwatchHistoryItemDbModel toHistoryItemModel(long historyId, StopwatchEntity entity) {
        long timeSpent;
        Intrinsics.checkNotNullParameter(entity, "entity");
        StopwatchState state = entity.getStopwatchState();
        if (state instanceof StopwatchState.Idle) {
            timeSpent = 0;
        } else if (state instanceof StopwatchState.Stopped) {
            timeSpent = ((StopwatchState.Stopped) state).getStoppedTime() - ((StopwatchState.Stopped) state).getStartedTime();
        } else {
            throw new IllegalArgumentException("State " + state + " is not supported");
        }
        return new StopwatchHistoryItemDbModel(0, historyId, entity.getName(), entity.getCreationDate(), timeSpent, 1, null);
    }
}
