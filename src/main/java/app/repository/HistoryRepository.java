/*
 * Reads and writes saved history records, each with its stopwatches and their laps, across three
 * DAOs. Writes that touch more than one table, creating a record with its stopwatches and laps or
 * deleting a record with everything under it, are wrapped in local Function0 actions and handed to
 * the gateway's runInTransaction. The other methods are single DAO calls for listing, counting,
 * renaming, marking favourite and marking deleted. Marking deleted only sets a flag that
 * getHistory and getCount filter out, while deleteHistory removes the rows themselves.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import com.welvitra.multistopwatch.data.HistoryDao;
import com.welvitra.multistopwatch.data.HistoryDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDao;
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDbModel;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDao;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDbModel;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function0;

import logging.LogFacade;
import logging.Logger;

import kotlin.collections.CollectionsKt;

import database.DatabaseGateway;

public class HistoryRepository {
    private final HistoryDao historyDao;
    private final StopwatchHistoryItemDao stopwatchHistoryItemDao;
    private final StopwatchHistoryLapDao stopwatchHistoryLapDao;
    /**
     * Runs the multi-table actions in deleteHistory and insertStopwatches as transactions.
     */
    private final DatabaseGateway transaction;

    public HistoryRepository(DatabaseGateway databaseGateway, HistoryDao historyDao, StopwatchHistoryItemDao stopwatchHistoryItemDao, StopwatchHistoryLapDao stopwatchHistoryLapDao) {
        Intrinsics.checkNotNullParameter(databaseGateway, "transaction");
        Intrinsics.checkNotNullParameter(historyDao, "historyDao");
        Intrinsics.checkNotNullParameter(stopwatchHistoryItemDao, "stopwatchHistoryItemDao");
        Intrinsics.checkNotNullParameter(stopwatchHistoryLapDao, "stopwatchHistoryLapDao");
        this.transaction = databaseGateway;
        this.historyDao = historyDao;
        this.stopwatchHistoryItemDao = stopwatchHistoryItemDao;
        this.stopwatchHistoryLapDao = stopwatchHistoryLapDao;
    }

    /**
     * Returns the id the DAO assigns, which insertStopwatches then writes into every stopwatch
     * row.
     */
    private long createRecord(HistoryDbModel historyDbModel) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Creating a history record", null, null, 6, null);
        return this.historyDao.insert(historyDbModel);
    }

    /**
     * Children go before parents, laps, then stopwatches, then the record, so no row is left
     * pointing at a removed parent.
     */
    public void deleteHistory(final long historyId) {
        // Removes the laps of every stopwatch in the record, then the stopwatches, then the record itself.
        final class DeleteHistoryAction extends Lambda implements Function0 {
            DeleteHistoryAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // The stopwatches are read first because their ids are needed to find the laps;
                // once deleteByHistoryId has run they can no longer be looked up.
                List<StopwatchHistoryItemDbModel> stopwatches = HistoryRepository.this.stopwatchHistoryItemDao.getByHistoryId(historyId);
                for (StopwatchHistoryItemDbModel stopwatchHistoryItemDbModel : stopwatches) {
                    HistoryRepository.this.stopwatchHistoryLapDao.deleteByStopwatchId(stopwatchHistoryItemDbModel.getId());
                }
                HistoryRepository.this.stopwatchHistoryItemDao.deleteByHistoryId(historyId);
                HistoryRepository.this.historyDao.deleteById(historyId);
            }
        }
        // All three delete steps are handed to runInTransaction as a single action.
        this.transaction.runInTransaction(new DeleteHistoryAction());
    }

    /**
     * A null limit is passed to the DAO as -1. Records marked deleted are left out (deleted
     * false).
     */
    public Flow<List<HistoryDbModel>> getHistory(Integer limit, boolean favouritesOnly) {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Getting history; limit=" + limit + "; favouritesOnly=" + favouritesOnly, null, null, 6, null);
        // Example: a limit of null becomes -1, and a limit of 5 stays 5; the favourites query
        // takes the value boxed as an Integer.
        return favouritesOnly ? this.historyDao.getHistoryFavourites(Integer.valueOf(limit != null ? limit.intValue() : -1), false) : this.historyDao.getHistory(limit != null ? limit.intValue() : -1, false);
    }

    /**
     * Keys are stopwatch models and values their lap lists; ids already in the keys and laps are
     * not kept, as new ids are assigned below.
     */
    public void insertStopwatches(final HistoryDbModel historyDbModel, final Map stopwatches) {
        Intrinsics.checkNotNullParameter(historyDbModel, "historyRecord");
        Intrinsics.checkNotNullParameter(stopwatches, "stopwatches");
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Inserting stopwatches: " + stopwatches.size(), null, null, 6, null);
        // Creates the record, then stores each stopwatch and its laps under the new ids.
        final class InsertStopwatchesAction extends Lambda implements Function0 {
            InsertStopwatchesAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }

            public final void execute() {
                // The record is inserted first because its new id is needed for every stopwatch
                // row.
                long historyId = HistoryRepository.this.createRecord(historyDbModel);
                Map<StopwatchHistoryItemDbModel, List<StopwatchHistoryLapDbModel>> lapsByStopwatch = stopwatches;
                for (Map.Entry<StopwatchHistoryItemDbModel, List<StopwatchHistoryLapDbModel>> entry : lapsByStopwatch.entrySet()) {
                    // Mask 29 = 1+4+8+16, so the copy keeps the key's first, third, fourth and
                    // fifth fields and only replaces the history id with historyId. The id
                    // returned by insert becomes the stopwatch id of the laps.
                    long stopwatchId = HistoryRepository.this.stopwatchHistoryItemDao.insert(StopwatchHistoryItemDbModel.copy$default(entry.getKey(), 0L, historyId, null, 0L, 0L, 29, null));
                    List<StopwatchHistoryLapDbModel> laps = entry.getValue();
                    // Presized to the lap list's size, or 10 if laps is not a Collection.
                    ArrayList<StopwatchHistoryLapDbModel> newLaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(laps, 10));
                    for (StopwatchHistoryLapDbModel stopwatchHistoryLapDbModel : laps) {
                        // Mask 1 leaves the lap's own id to the constructor default and binds the
                        // lap to the newly inserted stopwatch id, copying only the time point and
                        // time left.
                        newLaps.add(new StopwatchHistoryLapDbModel(0L, stopwatchId, stopwatchHistoryLapDbModel.getLapTimePoint(), stopwatchHistoryLapDbModel.getLapTimeLeft(), 1, null));
                    }
                    // An empty lap list produces an empty array.
                    HistoryRepository.this.stopwatchHistoryLapDao.insertAll(newLaps.toArray(new StopwatchHistoryLapDbModel[0]));
                }
            }
        }
        // Record, stopwatches and laps are all written inside one runInTransaction call.
        this.transaction.runInTransaction(new InsertStopwatchesAction());
    }

    /**
     * Unlike most methods here, this and the two setters below do not log.
     */
    public void renameHistory(long historyId, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.historyDao.setName(historyId, name);
    }

    public void setFavourite(long historyId, boolean favourite) {
        this.historyDao.setFavourite(historyId, favourite);
    }

    /**
     * Only flags the record; the row stays until deleteHistory is called for it.
     */
    public void setRecordDeleted(long historyId, boolean deleted) {
        this.historyDao.setDeleted(historyId, deleted);
    }

    /**
     * Counts the records not marked deleted.
     */
    public int getCount() {
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Getting count", null, null, 6, null);
        return this.historyDao.count(false);
    }
}
