/*
 * Read-only lookup of history laps for a list of history stopwatch ids, logging a debug line and
 * then delegating straight to the lap DAO.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.welvitra.multistopwatch.data.StopwatchHistoryLapDao;

import logging.LogFacade;
import logging.Logger;

public class HistoryLapSource {
    private final StopwatchHistoryLapDao lapDao;

    public HistoryLapSource(StopwatchHistoryLapDao stopwatchHistoryLapDao) {
        Intrinsics.checkNotNullParameter(stopwatchHistoryLapDao, "stopwatchHistoryLapDao");
        this.lapDao = stopwatchHistoryLapDao;
    }

    public List getLapsForStopwatches(List stopwatchIds) {
        Intrinsics.checkNotNullParameter(stopwatchIds, "historyStopwatchIds");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Querying laps for stopwatches", null, null, 6, null);
        // Returns whatever list the DAO produces; no filtering or ordering happens here.
        return this.lapDao.getByStopwatchIds(stopwatchIds);
    }
}
