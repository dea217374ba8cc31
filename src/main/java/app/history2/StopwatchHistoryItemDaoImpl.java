package app.history2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r0.c0_2;
import r0.k_2;
import r0.w_2;
import r0.z_2;
import t0.a_2;
import t0.b_2;

public final class StopwatchHistoryItemDaoImpl extends StopwatchHistoryItemDao {
    private final c0_2 __deleteAdapterOfStopwatchHistoryItemDbModel;
    private final w_2 __db;
    private final k_2 __insertionAdapterOfStopwatchHistoryItemDbModel;

    public StopwatchHistoryItemDaoImpl(w_2 database) {
        this.__db = database;
        this.__insertionAdapterOfStopwatchHistoryItemDbModel = new k_2(database) {
            @Override
            public String e() {
                // nullif(?, 0) stores NULL for an id of 0. OR ABORT makes a constraint conflict
                // fail this statement instead of replacing the existing row.
                return "INSERT OR ABORT INTO `StopwatchHistoryItems` (`id`,`historyId`,`name`,`creationDate`,`timeLeft`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void i(v0.k_2 statement, Object entity) {
                bind(statement, (StopwatchHistoryItemDbModel) entity);
            }

            public void bind(v0.k_2 statement, StopwatchHistoryItemDbModel value) {
                statement.t(1, value.getId());
                statement.t(2, value.getHistoryId());
                if (value.getName() == null) {
                    statement.I(3);
                } else {
                    statement.r(3, value.getName());
                }
                statement.t(4, value.getCreationDate());
                statement.t(5, value.getTimeLeft());
            }
        };
        this.__deleteAdapterOfStopwatchHistoryItemDbModel = new c0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM StopwatchHistoryItems WHERE historyId=?";
            }
        };
    }

    /**
     * Shared immutable empty list. Adding to it throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public long insert(StopwatchHistoryItemDbModel item) {
        this.__db.d();
        this.__db.e();
        try {
            long result = this.__insertionAdapterOfStopwatchHistoryItemDbModel.j(item);
            // Reached only when the insert did not throw. The finally block below runs in both
            // cases.
            this.__db.C();
            return result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void deleteByHistoryId(long historyId) {
        this.__db.d();
        // The statement is taken before e() and handed back by h() in the finally block, after
        // i(), even when execution throws.
        v0.k_2 _stmt = this.__deleteAdapterOfStopwatchHistoryItemDbModel.b();
        _stmt.t(1, historyId);
        this.__db.e();
        try {
            _stmt.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__deleteAdapterOfStopwatchHistoryItemDbModel.h(_stmt);
        }
    }

    @Override
    public List<StopwatchHistoryItemDbModel> getByHistoryId(long historyId) {
        // The single parameter is historyId, bound at index 1 because SQL bind indices start at 1.
        final z_2 statement = z_2.c("SELECT * FROM StopwatchHistoryItems WHERE historyId=?", 1);
        statement.t(1, historyId);
        this.__db.d();
        Cursor cursor = b_2.b(this.__db, statement, false, null);
        try {
            int _cursorIndexOfId = a_2.e(cursor, "id");
            int _cursorIndexOfHistoryId = a_2.e(cursor, "historyId");
            int _cursorIndexOfName = a_2.e(cursor, "name");
            int _cursorIndexOfCreationDate = a_2.e(cursor, "creationDate");
            int _cursorIndexOfTimeLeft = a_2.e(cursor, "timeLeft");
            // Sized to the row count. No matching rows gives an empty list, never null.
            List<StopwatchHistoryItemDbModel> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long _tmpId = cursor.getLong(_cursorIndexOfId);
                long _tmpHistoryId = cursor.getLong(_cursorIndexOfHistoryId);
                // A NULL name column is read as null rather than passed to getString.
                String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                long _tmpCreationDate = cursor.getLong(_cursorIndexOfCreationDate);
                long _tmpTimeLeft = cursor.getLong(_cursorIndexOfTimeLeft);
                StopwatchHistoryItemDbModel _item = new StopwatchHistoryItemDbModel(_tmpId, _tmpHistoryId, _tmpName, _tmpCreationDate, _tmpTimeLeft);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released. Both run even if building a model
            // throws.
            cursor.close();
            statement.m();
        }
    }
}
