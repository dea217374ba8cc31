/*
 * Stops every running stopwatch at a given moment. The repository's full list is filtered down to
 * records that have a start time and no stop time. Each of those is copied with new time values,
 * and the changed records are written back in one batch update. stopRunningStopwatches$default
 * takes currentTime from the system clock when it is omitted.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.StopwatchCacheDbModel;
import app.repository.StopwatchRepository;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stops all the running stopwatches
 */
public final class StopRunningStopwatchesUseCase {

    private final StopwatchRepository stopwatchCacheRepository;

    public StopRunningStopwatchesUseCase(StopwatchRepository stopwatchCacheRepository) {
        this.stopwatchCacheRepository = stopwatchCacheRepository;
    }

    // Uses the current time when bit 0 of the mask is set
    public static Object stopRunningStopwatches$default(StopRunningStopwatchesUseCase stopRunningStopwatchesUseCase, long currentTime, Continuation continuation, int mask, Object marker) {
        if ((mask & 1) != 0) {
            currentTime = System.currentTimeMillis();
        }
        return stopRunningStopwatchesUseCase.stopRunningStopwatches(currentTime, continuation);
    }

    public final Object stopRunningStopwatches(long currentTime, Continuation<? super Unit> continuation) {
        Iterable allStopwatches = stopwatchCacheRepository.getAll();
        ArrayList runningStopwatches = new ArrayList();
        Iterator it = allStopwatches.iterator();
        while (true) {
            // isRunning is reset to true on every pass and cleared below, so a record counts as
            // running only with a start time and no stop time.
            boolean isRunning = true;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            StopwatchCacheDbModel stopwatchCacheModel = (StopwatchCacheDbModel) next;
            if (stopwatchCacheModel.getStartTime() == null || stopwatchCacheModel.getStopTime() != null) {
                isRunning = false;
            }
            if (isRunning) {
                runningStopwatches.add(next);
            }
        }
        Collection updatedRunningStopwatches = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(runningStopwatches, 10));
        Iterator runningIterator = runningStopwatches.iterator();
        while (runningIterator.hasNext()) {
            StopwatchCacheDbModel runningStopwatch = (StopwatchCacheDbModel) runningIterator.next();
            Long startTime = runningStopwatch.getStartTime();
            // The filter above kept only records with a start time, so this check does not fail
            // for them.
            kotlin.jvm.internal.Intrinsics.checkNotNull(startTime);
            long startTimestamp = startTime.longValue();
            // The copy receives the start time minus getInitialTime() and currentTime as new time
            // values; for example, start 10000 with initial 2000 gives 8000.
            updatedRunningStopwatches.add(StopwatchCacheDbModel.copy$default(runningStopwatch, 0L, null, 0L, kotlin.coroutines.jvm.internal.Boxing.boxLong(startTimestamp - runningStopwatch.getInitialTime()), kotlin.coroutines.jvm.internal.Boxing.boxLong(currentTime), 0L, 0, 103, null));
        }
        // When nothing is running, no update call is made at all.
        if (!updatedRunningStopwatches.isEmpty()) {
            stopwatchCacheRepository.updateStopwatches((StopwatchCacheDbModel[]) updatedRunningStopwatches.toArray(new StopwatchCacheDbModel[0]));
        }
        return Unit.INSTANCE;
    }
}
