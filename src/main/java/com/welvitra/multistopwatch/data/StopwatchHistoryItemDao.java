/*
 * Declares the stored operations on history items: insert one item, and read or delete every item
 * with a given history id.
 */
package com.welvitra.multistopwatch.data;
import java.util.List;

public abstract class StopwatchHistoryItemDao {
    public abstract void deleteByHistoryId(long historyId);

    public abstract List<StopwatchHistoryItemDbModel> getByHistoryId(long historyId);

    public abstract long insert(StopwatchHistoryItemDbModel stopwatchHistoryItemDbModel);
}
