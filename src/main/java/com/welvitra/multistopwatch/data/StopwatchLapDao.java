package com.welvitra.multistopwatch.data;
import java.util.List;

/**
 * Laps of current stopwatches. getAll returns a Flow; the other readers return a plain List.
 */
public abstract class StopwatchLapDao {
    public abstract void deleteAll();

    public abstract void deleteByStopwatchId(long stopwatchId);

    public abstract kotlinx.coroutines.flow.Flow<List<StopwatchLapDbModel>> getAll();

    public abstract List<StopwatchLapDbModel> getByStopwatchId(long stopwatchId);

    public abstract long insert(StopwatchLapDbModel stopwatchLapDbModel);

    public abstract long[] insertAll(StopwatchLapDbModel... laps);
}
