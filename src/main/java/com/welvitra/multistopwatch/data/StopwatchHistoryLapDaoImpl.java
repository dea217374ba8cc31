/*
 * Implements the history lap operations on Room with prepared SQL against the StopwatchHistoryLap
 * table. insertAll and deleteByStopwatchId each run in their own transaction, using objects built
 * once in the constructor. getByStopwatchIds builds its SQL on each call because the number of ids
 * varies. Each DAO method checks that it is not inside a suspending transaction before running.
 */
package com.welvitra.multistopwatch.data;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class StopwatchHistoryLapDaoImpl extends StopwatchHistoryLapDao {
    private final SharedSQLiteStatement __deleteAdapterOfStopwatchHistoryLapDbModel;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfStopwatchHistoryLapDbModel;

    public StopwatchHistoryLapDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStopwatchHistoryLapDbModel = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a lap whose key already exists overwrites that row instead of
                // failing. An id of 0 is sent as NULL through nullif.
                return "INSERT OR REPLACE INTO `StopwatchHistoryLap` (`id`,`stopwatchId`,`lapTimePoint`,`lapTimeLeft`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (StopwatchHistoryLapDbModel) entity);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StopwatchHistoryLapDbModel value) {
                // Indexes 1 to 4 match the INSERT column order: id, stopwatchId, lapTimePoint,
                // lapTimeLeft.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getStopwatchId());
                statement.bindLong(3, value.getLapTimePoint());
                statement.bindLong(4, value.getLapTimeLeft());
            }
        };
        this.__deleteAdapterOfStopwatchHistoryLapDbModel = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StopwatchHistoryLap WHERE stopwatchId = ?";
            }
        };
    }

    /**
     * No type converters are needed, since all four columns are longs.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long[] insertAll(StopwatchHistoryLapDbModel... laps) {
        this.__db.assertNotSuspendingTransaction();
        // All laps go through the same try block. The finally block runs endTransaction() even when
        // one of the inserts throws.
        this.__db.beginTransaction();
        try {
            // Returns one row id per lap, in the same order as the arguments.
            long[] _result = this.__insertionAdapterOfStopwatchHistoryLapDbModel.insertAndReturnIdsArray(laps);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByStopwatchId(long stopwatchId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and returned by release() after
        // endTransaction(), even on failure.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__deleteAdapterOfStopwatchHistoryLapDbModel.acquire();
        _stmt.bindLong(1, stopwatchId);
        this.__db.beginTransaction();
        try {
            // Removes every lap of that stopwatch, and zero matching rows is not an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfStopwatchHistoryLapDbModel.release(_stmt);
        }
    }

    @Override
    public List<StopwatchHistoryLapDbModel> getByStopwatchIds(List<Long> list) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM StopwatchHistoryLap WHERE stopwatchId IN(");
        int _inputSize = list.size();
        // One "?" placeholder per requested id
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Sorting by lapTimePoint alone mixes laps of different stopwatches into one time-ordered
        // list.
        _stringBuilder.append(") ORDER BY lapTimePoint");
        // For ids [3, 7] the finished SQL ends in IN(?,?) ORDER BY lapTimePoint, with 3 bound at
        // index 1 and 7 at index 2.
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size, so the pooled query has exactly one slot per
        // placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (Long _item : list) {
            // A null id binds NULL, and since comparing stopwatchId to NULL is never true in SQL,
            // it matches no laps.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, and a missing column throws instead of
            // mapping wrong data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfStopwatchId = CursorUtil.getColumnIndexOrThrow(cursor, "stopwatchId");
            int _cursorIndexOfLapTimePoint = CursorUtil.getColumnIndexOrThrow(cursor, "lapTimePoint");
            int _cursorIndexOfLapTimeLeft = CursorUtil.getColumnIndexOrThrow(cursor, "lapTimeLeft");
            List<StopwatchHistoryLapDbModel> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmpId = cursor.getLong(_cursorIndexOfId);
                long _tmpStopwatchId = cursor.getLong(_cursorIndexOfStopwatchId);
                long _tmpLapTimePoint = cursor.getLong(_cursorIndexOfLapTimePoint);
                long _tmpLapTimeLeft = cursor.getLong(_cursorIndexOfLapTimeLeft);
                StopwatchHistoryLapDbModel _item2 = new StopwatchHistoryLapDbModel(_tmpId, _tmpStopwatchId, _tmpLapTimePoint, _tmpLapTimeLeft);
                _result.add(_item2);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to the pool even if mapping a row throws.
            cursor.close();
            _statement.release();
        }
    }
}
