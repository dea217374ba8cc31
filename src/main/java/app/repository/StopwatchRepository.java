/*
 * Manages the live stopwatch rows and their laps. Single reads and writes go straight to the DAOs,
 * while inserting a batch, clearing everything, replacing everything and resetting one stopwatch
 * run as local Function0 actions through runInTransaction. replaceAll reuses deleteAll and
 * insertAll inside its own action, so those nested calls run within the outer transaction call.
 * newStopwatch takes its order from the current maximum, and newStopwatch$default supplies the
 * current time when no timestamp is given.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import com.welvitra.multistopwatch.data.StopwatchCacheDbModel;
import com.welvitra.multistopwatch.data.StopwatchDao;
import com.welvitra.multistopwatch.data.StopwatchLapDao;
import com.welvitra.multistopwatch.data.StopwatchLapDbModel;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function0;

import logging.LogFacade;
import logging.Logger;

import database.DatabaseGateway;

public class StopwatchRepository {
    private final StopwatchLapDao lapDao;
    private final StopwatchDao stopwatchCacheDao;
    /**
     * Runs every multi-step write in this class as a transaction.
     */
    private final DatabaseGateway transaction;

    public StopwatchRepository(DatabaseGateway databaseGateway, StopwatchDao stopwatchDao, StopwatchLapDao lapDao) {
        Intrinsics.checkNotNullParameter(databaseGateway, "transaction");
        Intrinsics.checkNotNullParameter(stopwatchDao, "stopwatchCacheDao");
        Intrinsics.checkNotNullParameter(lapDao, "lapDao");
        this.transaction = databaseGateway;
        this.stopwatchCacheDao = stopwatchDao;
        this.lapDao = lapDao;
    }

    // Default-argument bridge: bit 1 of mask makes the timestamp default to the current time.
    public static long newStopwatch$default(StopwatchRepository stopwatchRepository, String name, long timestamp, int mask, Object marker) {
        // A non-null marker is the compiler's signal of a super call with defaults, which is
        // rejected.
        if (marker != null) throw new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target, function: newStopwatch");
        long currentTimeMillis;
        // Example: mask 2 ignores the timestamp argument and uses System.currentTimeMillis(); mask
        // 0 keeps it. The name is always passed through.
        if ((mask & 2) == 0) currentTimeMillis = timestamp;
        else {
            currentTimeMillis = System.currentTimeMillis();
        }
        return stopwatchRepository.newStopwatch(name, currentTimeMillis);
    }

    /**
     * Keys are stopwatch rows and values the laps to store for each.
     */
    public void insertAll(Map stopwatches) {
        Intrinsics.checkNotNullParameter(stopwatches, "stopwatches");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Batch stopwatch insert " + stopwatches.size(), null, null, 6, null);
        // Inserts the stopwatches, then replaces each stopwatch's stored laps with the given ones.
        final class InsertAllAction extends Lambda implements Function0 {
            InsertAllAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // All stopwatch rows are written before any lap, so laps are only inserted once
                // their stopwatch is in the table.
                StopwatchRepository.this.stopwatchCacheDao.insertAll((StopwatchCacheDbModel[]) stopwatches.keySet().toArray(new StopwatchCacheDbModel[0]));
                Map<StopwatchCacheDbModel, Collection<StopwatchLapDbModel>> lapsByStopwatch = stopwatches;
                for (Map.Entry<StopwatchCacheDbModel, Collection<StopwatchLapDbModel>> entry : lapsByStopwatch.entrySet()) {
                    // Clearing the old laps first means repeated inserts replace a stopwatch's
                    // laps instead of adding duplicates.
                    StopwatchRepository.this.lapDao.deleteByStopwatchId(entry.getKey().getId());
                    StopwatchRepository.this.lapDao.insertAll(entry.getValue().toArray(new StopwatchLapDbModel[0]));
                }
            }
        }
        this.transaction.runInTransaction(new InsertAllAction());
    }

    public void deleteAll() {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Deleting records", null, null, 6, null);
        final class DeleteAllAction extends Lambda implements Function0 {
            DeleteAllAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // Laps are removed before the stopwatches they belong to.
                StopwatchRepository.this.lapDao.deleteAll();
                StopwatchRepository.this.stopwatchCacheDao.clear();
            }
        }
        this.transaction.runInTransaction(new DeleteAllAction());
    }

    public int getCount() {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Getting count", null, null, 6, null);
        return this.stopwatchCacheDao.count();
    }

    public void deleteStopwatch(final long stopwatchId) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Deleting stopwatch " + stopwatchId, null, null, 6, null);
        this.stopwatchCacheDao.deleteById(stopwatchId);
    }

    public StopwatchCacheDbModel getStopwatch(long stopwatchId) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Querying stopwatch " + stopwatchId, null, null, 6, null);
        // Returns the DAO result directly; resetStopwatch depends on this same lookup.
        return this.stopwatchCacheDao.getById(stopwatchId);
    }

    /**
     * The only read here that does no logging.
     */
    public List getAll() {
        return this.stopwatchCacheDao.getAll();
    }

    public Flow<List<StopwatchCacheDbModel>> observeStopwatches() {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Querying stopwatches", null, null, 6, null);
        return this.stopwatchCacheDao.observeAll();
    }

    public Flow<Integer> observeRunningCount() {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Getting live running stopwatches count", null, null, 6, null);
        return this.stopwatchCacheDao.observeRunningCount();
    }

    // The new stopwatch is placed after the current highest order.
    public long newStopwatch(String name, long timestamp) {
        Intrinsics.checkNotNullParameter(name, "name");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Creating a stopwatch", null, null, 6, null);
        // Example: with a maximum order of 4 the new row gets order 5. Mask 33 = 1+32 leaves the
        // first (id) and sixth fields to the constructor defaults.
        return this.stopwatchCacheDao.insert(new StopwatchCacheDbModel(0L, name, timestamp, null, null, 0L, this.stopwatchCacheDao.getMaxOrder() + 1, 33, null));
    }

    /**
     * Clears every stopwatch and lap, then inserts the given map in the same shape insertAll
     * takes.
     */
    public void replaceAll(final Map stopwatches) {
        Intrinsics.checkNotNullParameter(stopwatches, "data");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Replacing models", null, null, 6, null);
        final class ReplaceAllAction extends Lambda implements Function0 {
            ReplaceAllAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // Deleting first ensures the result holds only the new set; both calls open their
                // own transaction inside this one.
                deleteAll();
                insertAll(stopwatches);
            }
        }
        this.transaction.runInTransaction(new ReplaceAllAction());
    }

    public void resetStopwatch(final long stopwatchId) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Resetting stopwatch " + stopwatchId, null, null, 6, null);
        // Drops the laps and writes back a copy with the fields selected by mask 71 left at their defaults.
        final class ResetStopwatchAction extends Lambda implements Function0 {
            ResetStopwatchAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                StopwatchRepository.this.lapDao.deleteByStopwatchId(stopwatchId);
                // Mask 71 = 1+2+4+64 keeps the stored row's first, second, third and seventh
                // fields and sets the fourth and fifth to null and the sixth to 0.
                StopwatchRepository.this.stopwatchCacheDao.update(StopwatchCacheDbModel.copy$default(StopwatchRepository.this.stopwatchCacheDao.getById(stopwatchId), 0L, null, 0L, null, null, 0L, 0, 71, null));
            }
        }
        this.transaction.runInTransaction(new ResetStopwatchAction());
    }

    /**
     * Every model in the varargs array is passed to the DAO in a single update call.
     */
    public void updateStopwatches(StopwatchCacheDbModel... models) {
        Intrinsics.checkNotNullParameter(models, "models");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Updating models", null, null, 6, null);
        this.stopwatchCacheDao.update(models);
    }
}
