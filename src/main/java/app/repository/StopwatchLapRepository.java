/*
 * Thin logging wrapper over the live stopwatch lap DAO: it observes every lap, fetches laps for
 * one stopwatch, adds a single lap and deletes all laps of a stopwatch. Each method writes a debug
 * line and then makes exactly one DAO call, with no transaction of its own.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.welvitra.multistopwatch.data.StopwatchLapDao;
import com.welvitra.multistopwatch.data.StopwatchLapDbModel;

import kotlinx.coroutines.flow.Flow;

import logging.LogFacade;
import logging.Logger;

public class StopwatchLapRepository {
    private final StopwatchLapDao dao;

    public StopwatchLapRepository(StopwatchLapDao stopwatchLapDao) {
        Intrinsics.checkNotNullParameter(stopwatchLapDao, "dao");
        this.dao = stopwatchLapDao;
    }

    /**
     * Covers the whole lap table, not one stopwatch; callers filter by stopwatch id themselves.
     */
    public Flow<List<StopwatchLapDbModel>> observeAllLaps() {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Querying all laps in table", null, null, 6, null);
        return this.dao.getAll();
    }

    public List getLaps(long stopwatchId) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Querying laps for " + stopwatchId, null, null, 6, null);
        return this.dao.getByStopwatchId(stopwatchId);
    }

    /**
     * The lap is stored as given, including whatever stopwatch id it already carries.
     */
    public void addLap(StopwatchLapDbModel stopwatchLapDbModel) {
        Intrinsics.checkNotNullParameter(stopwatchLapDbModel, "lap");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Adding a lap", null, null, 6, null);
        this.dao.insert(stopwatchLapDbModel);
    }

    /**
     * Removes every lap for that stopwatch in one DAO call; the stopwatch row is left alone.
     */
    public void deleteLaps(long stopwatchId) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Removing laps for " + stopwatchId, null, null, 6, null);
        this.dao.deleteByStopwatchId(stopwatchId);
    }
}
