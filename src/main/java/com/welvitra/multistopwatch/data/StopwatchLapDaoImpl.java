/*
 * Implements the current-lap operations on Room with prepared SQL against the StopwatchLap table.
 * The constructor builds one insertion adapter, a delete-by-id adapter and two shared delete
 * statements. The insert and delete methods each run in their own transaction, and
 * getByStopwatchId reads once through a pooled query. getAll instead hands a callable to
 * CoroutinesRoom.createFlow, which runs it again whenever the StopwatchLap table changes, so
 * observers receive the full sorted list after each write made through Room.
 */
package com.welvitra.multistopwatch.data;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class StopwatchLapDaoImpl extends StopwatchLapDao {
    /**
     * Binds only the lap id, so a delete through this adapter matches a row by its key alone.
     */
    private final EntityDeletionOrUpdateAdapter __deleteAdapterOfStopwatchLapDbModel;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfStopwatchLapDbModel;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByStopwatchId;

    public StopwatchLapDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStopwatchLapDbModel = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row whose key already exists instead of failing, and
                // nullif(?, 0) sends an id of 0 as NULL.
                return "INSERT OR REPLACE INTO `StopwatchLap` (`id`,`stopwatchId`,`lapTimePoint`,`lapTimeLeft`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (StopwatchLapDbModel) entity);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StopwatchLapDbModel value) {
                // Indexes 1 to 4 must stay in step with the INSERT column list.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getStopwatchId());
                statement.bindLong(3, value.getLapTimePoint());
                statement.bindLong(4, value.getLapTimeLeft());
            }
        };
        this.__deleteAdapterOfStopwatchLapDbModel = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `StopwatchLap` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (StopwatchLapDbModel) entity);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StopwatchLapDbModel value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StopwatchLap";
            }
        };
        this.__preparedStmtOfDeleteByStopwatchId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StopwatchLap WHERE stopwatchId = ?";
            }
        };
    }

    /**
     * Returns an empty list because every lap column is a plain long.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long[] insertAll(StopwatchLapDbModel... laps) {
        this.__db.assertNotSuspendingTransaction();
        // All laps share one try block. The finally block runs endTransaction() even when an insert
        // throws.
        this.__db.beginTransaction();
        try {
            // Ids come back one per lap, in argument order. Because all inserts share one
            // transaction, either every lap is kept or, if one insert throws, none are.
            long[] _result = this.__insertionAdapterOfStopwatchLapDbModel.insertAndReturnIdsArray(laps);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(StopwatchLapDbModel data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Gives back the row id of the inserted or replacing row, and the transaction commits
            // only if the insert returns normally.
            long result = this.__insertionAdapterOfStopwatchLapDbModel.insertAndReturnId(data);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and returned by release() after
        // endTransaction(), even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every lap of every stopwatch, and an empty table is not an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteByStopwatchId(long stopwatchId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and returned by release() after
        // endTransaction(), even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByStopwatchId.acquire();
        _stmt.bindLong(1, stopwatchId);
        this.__db.beginTransaction();
        try {
            // Only laps with this stopwatchId are removed, and laps of other stopwatches stay.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByStopwatchId.release(_stmt);
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<StopwatchLapDbModel>> getAll() {
        // Acquired once with no arguments and reused by every run of the callable below, unlike
        // the other queries, which are released at the end of each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StopwatchLap ORDER BY lapTimePoint", 0);
        // Passing the StopwatchLap table name makes Room rerun call() after changes to that table,
        // and false means the read is not wrapped in a transaction. Nothing is read until the flow
        // is collected.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"StopwatchLap"}, new Callable<List<StopwatchLapDbModel>>() {
            @Override
            public List<StopwatchLapDbModel> call() {
                // Each run opens a fresh cursor over the whole table, ordered by lapTimePoint, and
                // closes it in the finally block, while the statement itself stays open.
                Cursor cursor = DBUtil.query(StopwatchLapDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfStopwatchId = CursorUtil.getColumnIndexOrThrow(cursor, "stopwatchId");
                    int _cursorIndexOfLapTimePoint = CursorUtil.getColumnIndexOrThrow(cursor, "lapTimePoint");
                    int _cursorIndexOfLapTimeLeft = CursorUtil.getColumnIndexOrThrow(cursor, "lapTimeLeft");
                    // An empty table yields an empty list, which the flow still emits.
                    List<StopwatchLapDbModel> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long _tmpId = cursor.getLong(_cursorIndexOfId);
                        long _tmpStopwatchId = cursor.getLong(_cursorIndexOfStopwatchId);
                        long _tmpLapTimePoint = cursor.getLong(_cursorIndexOfLapTimePoint);
                        long _tmpLapTimeLeft = cursor.getLong(_cursorIndexOfLapTimeLeft);
                        StopwatchLapDbModel _item = new StopwatchLapDbModel(_tmpId, _tmpStopwatchId, _tmpLapTimePoint, _tmpLapTimeLeft);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused on every emission, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<StopwatchLapDbModel> getByStopwatchId(long stopwatchId) {
        // ASC is the default order anyway, so this list and the getAll list sort laps the same
        // way.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM StopwatchLap WHERE stopwatchId=? ORDER BY lapTimePoint ASC", 1);
        statement.bindLong(1, stopwatchId);
        this.__db.assertNotSuspendingTransaction();
        // Runs once, blocking on the calling thread, after the check that no suspending
        // transaction is active.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Columns are found by name once before the loop, and a missing one throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfStopwatchId = CursorUtil.getColumnIndexOrThrow(cursor, "stopwatchId");
            int _cursorIndexOfLapTimePoint = CursorUtil.getColumnIndexOrThrow(cursor, "lapTimePoint");
            int _cursorIndexOfLapTimeLeft = CursorUtil.getColumnIndexOrThrow(cursor, "lapTimeLeft");
            // The list is sized to the row count, so a stopwatch with no laps gives an empty list.
            List<StopwatchLapDbModel> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmpId = cursor.getLong(_cursorIndexOfId);
                long _tmpStopwatchId = cursor.getLong(_cursorIndexOfStopwatchId);
                long _tmpLapTimePoint = cursor.getLong(_cursorIndexOfLapTimePoint);
                long _tmpLapTimeLeft = cursor.getLong(_cursorIndexOfLapTimeLeft);
                StopwatchLapDbModel _item = new StopwatchLapDbModel(_tmpId, _tmpStopwatchId, _tmpLapTimePoint, _tmpLapTimeLeft);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to the pool even when a row fails to map.
            cursor.close();
            statement.release();
        }
    }
}
