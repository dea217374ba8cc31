/*
 * Fetches the stopwatch rows saved under one history record, logging the requested history id
 * before delegating to the DAO.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.welvitra.multistopwatch.data.StopwatchHistoryItemDao;

import logging.LogFacade;
import logging.Logger;

public class StopwatchHistoryDataSource {
    private final StopwatchHistoryItemDao stopwatchHistoryItemDao;

    public StopwatchHistoryDataSource(StopwatchHistoryItemDao stopwatchHistoryItemDao) {
        Intrinsics.checkNotNullParameter(stopwatchHistoryItemDao, "stopwatchHistoryItemDao");
        this.stopwatchHistoryItemDao = stopwatchHistoryItemDao;
    }

    public List getStopwatches(long historyId) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Querying stopwatch data for " + historyId, null, null, 6, null);
        // Returns the DAO's list unchanged, the same query deleteHistory uses to find stopwatches.
        return this.stopwatchHistoryItemDao.getByHistoryId(historyId);
    }
}
