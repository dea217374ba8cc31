/*
 * Archives a group of stopped stopwatches as one history entry together with their laps. save
 * refuses if any stopwatch is started. Otherwise it builds a history header and turns each
 * stopwatch into a history item with its laps plus a closing lap. It then hands the header and a
 * map from items to laps to the history repository. save$default supplies the current time when
 * the caller omits the timestamp.
 */
package app.stopwatch;

import com.welvitra.multistopwatch.data.HistoryDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDbModel;
import com.welvitra.multistopwatch.data.TimerType;
import app.repository.HistoryRepository;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import logging.LogFacade;
import logging.Logger;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public class SaveStopwatchBundleUseCase {

    public enum SaveResult {
        SUCCESS,
        NOT_ALL_STOPPED
    }

    private final HistoryRepository historyRepository;

    private final StopwatchEntityMapper stopwatchCacheModelMapper;

    public SaveStopwatchBundleUseCase(HistoryRepository historyRepository, StopwatchEntityMapper stopwatchCacheModelMapper) {
        this.historyRepository = historyRepository;
        this.stopwatchCacheModelMapper = stopwatchCacheModelMapper;
    }

    // Uses the current time as the history timestamp when bit 2 of the mask is set
    public static Object save$default(SaveStopwatchBundleUseCase useCase, String title, List stopwatches, long historyTimestamp, Continuation continuation, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this helper rejects
        // before touching any argument.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: save");
        }
        if ((mask & 4) != 0) {
            historyTimestamp = System.currentTimeMillis();
        }
        return useCase.save(title, stopwatches, historyTimestamp, continuation);
    }

    public Object save(String title, List stopwatches, long historyTimestamp, Continuation<? super SaveResult> continuation) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Saving a stopwatch bundle: " + stopwatches.size(), null, null, 6, null);
        Iterator it = stopwatches.iterator();
        // A single started stopwatch aborts the whole save before anything is built, so nothing is
        // written. An empty list passes this check.
        while (it.hasNext()) {
            StopwatchState state = ((StopwatchEntity) it.next()).getStopwatchState();
            if (state instanceof StopwatchState.Started) {
                return SaveResult.NOT_ALL_STOPPED;
            }
        }
        // The header gets id 0L together with the title and the timestamp passed in.
        HistoryDbModel history = new HistoryDbModel(0L, title, historyTimestamp, TimerType.STOPWATCH, false, false, 49, null);
        if (stopwatches.size() == 1) {
            // A single stopwatch takes the bundle title as its name
            stopwatches = kotlin.collections.CollectionsKt.toMutableList(stopwatches);
            stopwatches.set(0, StopwatchEntity.copy$default((StopwatchEntity) stopwatches.get(0), 0L, title, null, 0L, 0, null, 61, null));
        }
        Collection stopwatchesWithLaps = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(stopwatches, 10));
        for (StopwatchEntity stopwatch : (Iterable<StopwatchEntity>) stopwatches) {
            // Each stopwatch becomes a history item model with id 0L, followed by its recorded laps.
            StopwatchHistoryItemDbModel item = stopwatchCacheModelMapper.toHistoryItemModel(0L, stopwatch);
            Iterable iterable = stopwatch.getLaps();
            Collection lapModels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Lap lap : (Iterable<Lap>) iterable) {
                // Each recorded lap keeps the entity's time point and lap time and is tagged with
                // the stopwatch id.
                long stopwatchId = stopwatch.getId();
                long lapTimePoint = lap.getTimePoint();
                long lapTime = lap.getLapTime();
                lapModels.add(new StopwatchHistoryLapDbModel(0L, stopwatchId, lapTimePoint, lapTime, 1, null));
            }
            List laps = kotlin.collections.CollectionsKt.toMutableList(lapModels);
            // The closing lap covers the time after the last recorded lap
            StopwatchHistoryLapDbModel lastLap = (StopwatchHistoryLapDbModel) kotlin.collections.CollectionsKt.lastOrNull(laps);
            // With no recorded laps the closing lap spans the whole run: a time left of 9000 gives
            // point 9000 and lap time 9000.
            if (lastLap == null) {
                long stopwatchId = stopwatch.getId();
                long lapTimePoint = item.getTimeLeft();
                long lapTime = item.getTimeLeft();
                lastLap = new StopwatchHistoryLapDbModel(0L, stopwatchId, lapTimePoint, lapTime, 1, null);
            } else {
                long stopwatchId = stopwatch.getId();
                // Otherwise the closing lap runs from the last lap's point to the end: a time left
                // of 9000 after a lap at 6000 gives lap time 3000.
                long lapTime = item.getTimeLeft() - lastLap.getLapTimePoint();
                long lapTimePoint = item.getTimeLeft();
                lastLap = new StopwatchHistoryLapDbModel(0L, stopwatchId, lapTimePoint, lapTime, 1, null);
            }
            laps.add(lastLap);

            stopwatchesWithLaps.add(new kotlin.Pair(item, laps));
        }

        // The pairs become a map from each history item model to its lap list, including the closing
        // lap.
        Map stopwatchesToLaps = MapsKt.toMap(stopwatchesWithLaps);
        // Items that are equal under equals share one map key, and toMap keeps only the last
        // pair's laps. The header and the whole map go to the repository in a single call.
        historyRepository.insertStopwatches(history, stopwatchesToLaps);
        return SaveResult.SUCCESS;
    }
}
