/*
 * Implements the history item operations on a Room database with prepared SQL against the
 * StopwatchHistoryItems table. The constructor builds an insertion adapter and a shared delete
 * statement once. insert and deleteByHistoryId each wrap their one statement in a transaction.
 * getByHistoryId reads rows through a pooled query and maps each row to a
 * StopwatchHistoryItemDbModel. Each DAO method checks that it is not inside a suspending
 * transaction before touching the database.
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

public final class StopwatchHistoryItemDaoImpl extends StopwatchHistoryItemDao {
    private final SharedSQLiteStatement __deleteAdapterOfStopwatchHistoryItemDbModel;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfStopwatchHistoryItemDbModel;

    public StopwatchHistoryItemDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStopwatchHistoryItemDbModel = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a model built with the default zero
                // id is not inserted with 0 as its key. OR ABORT makes a conflicting row fail the
                // statement instead of replacing the existing one.
                return "INSERT OR ABORT INTO `StopwatchHistoryItems` (`id`,`historyId`,`name`,`creationDate`,`timeLeft`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (StopwatchHistoryItemDbModel) entity);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StopwatchHistoryItemDbModel value) {
                // Binding indexes 1 to 5 follow the column list of the INSERT above, so the two
                // must change together.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getHistoryId());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                statement.bindLong(4, value.getCreationDate());
                statement.bindLong(5, value.getTimeLeft());
            }
        };
        this.__deleteAdapterOfStopwatchHistoryItemDbModel = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StopwatchHistoryItems WHERE historyId=?";
            }
        };
    }

    /**
     * Reports that no type converters are needed, since every column binds as a long or a string.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(StopwatchHistoryItemDbModel item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfStopwatchHistoryItemDbModel.insertAndReturnId(item);
            // Reached only when the insert did not throw; without it, endTransaction would roll
            // the new row back.
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByHistoryId(long historyId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and handed back by release() in the
        // finally block, after endTransaction(), even when execution throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__deleteAdapterOfStopwatchHistoryItemDbModel.acquire();
        _stmt.bindLong(1, historyId);
        this.__db.beginTransaction();
        try {
            // Removes every item with that history id, and no matching rows is not an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfStopwatchHistoryItemDbModel.release(_stmt);
        }
    }

    @Override
    public List<StopwatchHistoryItemDbModel> getByHistoryId(long historyId) {
        // No ORDER BY is given, so callers should not rely on the order of the returned list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM StopwatchHistoryItems WHERE historyId=?", 1);
        statement.bindLong(1, historyId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Column positions are looked up by name once before the loop, and a missing column
            // throws instead of reading the wrong data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(cursor, "historyId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
            int _cursorIndexOfTimeLeft = CursorUtil.getColumnIndexOrThrow(cursor, "timeLeft");
            // The list is sized to the row count up front. With no matching rows the loop never
            // runs and an empty list is returned.
            List<StopwatchHistoryItemDbModel> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmpId = cursor.getLong(_cursorIndexOfId);
                long _tmpHistoryId = cursor.getLong(_cursorIndexOfHistoryId);
                String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                long _tmpCreationDate = cursor.getLong(_cursorIndexOfCreationDate);
                long _tmpTimeLeft = cursor.getLong(_cursorIndexOfTimeLeft);
                StopwatchHistoryItemDbModel _item = new StopwatchHistoryItemDbModel(_tmpId, _tmpHistoryId, _tmpName, _tmpCreationDate, _tmpTimeLeft);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is handed back to the pool even when mapping a
            // row throws.
            cursor.close();
            statement.release();
        }
    }
}
