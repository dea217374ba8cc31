/*
 * Declares bulk insert of history laps, lookup of laps for several stopwatch ids at once, and
 * delete by stopwatch id.
 */
package com.welvitra.multistopwatch.data;
import java.util.List;

public abstract class StopwatchHistoryLapDao {
    public abstract void deleteByStopwatchId(long stopwatchId);

    public abstract List<StopwatchHistoryLapDbModel> getByStopwatchIds(List<Long> stopwatchIds);

    public abstract long[] insertAll(StopwatchHistoryLapDbModel... laps);
}
