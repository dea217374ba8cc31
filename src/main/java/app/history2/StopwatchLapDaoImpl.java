package app.history2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import r0.c0_2;
import r0.f_2;
import r0.j_2;
import r0.k_2;
import r0.w_2;
import r0.z_2;
import t0.a_2;
import t0.b_2;

/**
 * Holds one insert statement and three delete statements: by id, by stopwatch id, and for the
 * whole table.
 */
public final class StopwatchLapDaoImpl extends StopwatchLapDao {
    private final j_2 __deleteAdapterOfStopwatchLapDbModel;
    private final w_2 __db;
    private final k_2 __insertionAdapterOfStopwatchLapDbModel;
    private final c0_2 __preparedStmtOfDeleteAll;
    private final c0_2 __preparedStmtOfDeleteByStopwatchId;

    public StopwatchLapDaoImpl(w_2 database) {
        this.__db = database;
        this.__insertionAdapterOfStopwatchLapDbModel = new k_2(database) {
            @Override
            public String e() {
                // OR REPLACE replaces a lap whose key conflicts. An id of 0 is stored as NULL
                // through nullif.
                return "INSERT OR REPLACE INTO `StopwatchLap` (`id`,`stopwatchId`,`lapTimePoint`,`lapTimeLeft`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(v0.k_2 statement, Object entity) {
                bind(statement, (StopwatchLapDbModel) entity);
            }

            public void bind(v0.k_2 statement, StopwatchLapDbModel value) {
                statement.t(1, value.getId());
                statement.t(2, value.getStopwatchId());
                statement.t(3, value.getLapTimePoint());
                statement.t(4, value.getLapTimeLeft());
            }
        };
        this.__deleteAdapterOfStopwatchLapDbModel = new j_2(database) {
            @Override
            public String e() {
                // Only the id is bound, so the other fields of the model passed in do not affect
                // which row is deleted.
                return "DELETE FROM `StopwatchLap` WHERE `id` = ?";
            }

            @Override
            public void i(v0.k_2 statement, Object entity) {
                bind(statement, (StopwatchLapDbModel) entity);
            }

            public void bind(v0.k_2 statement, StopwatchLapDbModel value) {
                statement.t(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new c0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM StopwatchLap";
            }
        };
        this.__preparedStmtOfDeleteByStopwatchId = new c0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM StopwatchLap WHERE stopwatchId = ?";
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public long[] insertAll(StopwatchLapDbModel... laps) {
        this.__db.d();
        // All laps share one try block. The finally block runs i() even when an insert throws.
        this.__db.e();
        try {
            long[] _result = this.__insertionAdapterOfStopwatchLapDbModel.k(laps);
            this.__db.C();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public long insert(StopwatchLapDbModel data) {
        this.__db.d();
        // Same steps as insertAll, for a single lap.
        this.__db.e();
        try {
            long result = this.__insertionAdapterOfStopwatchLapDbModel.j(data);
            this.__db.C();
            return result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.d();
        // The statement is taken before e() and returned by h() after i(), even when the delete
        // throws.
        v0.k_2 _stmt = this.__preparedStmtOfDeleteAll.b();
        this.__db.e();
        try {
            _stmt.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public void deleteByStopwatchId(long stopwatchId) {
        this.__db.d();
        // The statement is taken before e() and returned by h() after i(), even when the delete
        // throws.
        v0.k_2 _stmt = this.__preparedStmtOfDeleteByStopwatchId.b();
        _stmt.t(1, stopwatchId);
        this.__db.e();
        try {
            _stmt.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteByStopwatchId.h(_stmt);
        }
    }

    @Override
    public r6.b_2 getAll() {
        // This query has no bind arguments. It is created once and shared by every call of the
        // callable below.
        final z_2 _statement = z_2.c("SELECT * FROM StopwatchLap ORDER BY lapTimePoint", 0);
        return f_2.a(this.__db, false, new String[]{"StopwatchLap"}, new Callable<List<StopwatchLapDbModel>>() {
            @Override
            public List<StopwatchLapDbModel> call() {
                // Each call opens and closes its own cursor, but leaves the shared query open so
                // later calls can run it again.
                Cursor cursor = b_2.b(StopwatchLapDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = a_2.e(cursor, "id");
                    int _cursorIndexOfStopwatchId = a_2.e(cursor, "stopwatchId");
                    int _cursorIndexOfLapTimePoint = a_2.e(cursor, "lapTimePoint");
                    int _cursorIndexOfLapTimeLeft = a_2.e(cursor, "lapTimeLeft");
                    // Sized to the row count. An empty table gives an empty list.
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
                _statement.m();
            }
        });
    }

    @Override
    public List<StopwatchLapDbModel> getByStopwatchId(long stopwatchId) {
        // Ascending by lapTimePoint, the same order that getAll uses.
        final z_2 statement = z_2.c("SELECT * FROM StopwatchLap WHERE stopwatchId=? ORDER BY lapTimePoint ASC", 1);
        statement.t(1, stopwatchId);
        this.__db.d();
        Cursor cursor = b_2.b(this.__db, statement, false, null);
        try {
            int _cursorIndexOfId = a_2.e(cursor, "id");
            int _cursorIndexOfStopwatchId = a_2.e(cursor, "stopwatchId");
            int _cursorIndexOfLapTimePoint = a_2.e(cursor, "lapTimePoint");
            int _cursorIndexOfLapTimeLeft = a_2.e(cursor, "lapTimeLeft");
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
            // The cursor is closed before the query is released. Both run even if reading a row
            // throws.
            cursor.close();
            statement.m();
        }
    }
}
