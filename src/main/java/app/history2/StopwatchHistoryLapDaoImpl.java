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
import t0.d_2;

public final class StopwatchHistoryLapDaoImpl extends StopwatchHistoryLapDao {
    private final c0_2 __deleteAdapterOfStopwatchHistoryLapDbModel;
    private final w_2 __db;
    private final k_2 __insertionAdapterOfStopwatchHistoryLapDbModel;

    public StopwatchHistoryLapDaoImpl(w_2 database) {
        this.__db = database;
        this.__insertionAdapterOfStopwatchHistoryLapDbModel = new k_2(database) {
            @Override
            public String e() {
                // OR REPLACE replaces a row whose key conflicts instead of failing the batch. An
                // id of 0 is stored as NULL through nullif.
                return "INSERT OR REPLACE INTO `StopwatchHistoryLap` (`id`,`stopwatchId`,`lapTimePoint`,`lapTimeLeft`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(v0.k_2 statement, Object entity) {
                bind(statement, (StopwatchHistoryLapDbModel) entity);
            }

            public void bind(v0.k_2 statement, StopwatchHistoryLapDbModel value) {
                statement.t(1, value.getId());
                statement.t(2, value.getStopwatchId());
                statement.t(3, value.getLapTimePoint());
                statement.t(4, value.getLapTimeLeft());
            }
        };
        this.__deleteAdapterOfStopwatchHistoryLapDbModel = new c0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM StopwatchHistoryLap WHERE stopwatchId = ?";
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public long[] insertAll(StopwatchHistoryLapDbModel... laps) {
        this.__db.d();
        // All laps go through the same try block. The finally block runs i() even when one of the
        // inserts throws.
        this.__db.e();
        try {
            long[] _result = this.__insertionAdapterOfStopwatchHistoryLapDbModel.k(laps);
            this.__db.C();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void deleteByStopwatchId(long stopwatchId) {
        this.__db.d();
        // The statement is taken before e() and returned by h() after i(), even on failure.
        v0.k_2 _stmt = this.__deleteAdapterOfStopwatchHistoryLapDbModel.b();
        _stmt.t(1, stopwatchId);
        this.__db.e();
        try {
            _stmt.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__deleteAdapterOfStopwatchHistoryLapDbModel.h(_stmt);
        }
    }

    @Override
    public List<StopwatchHistoryLapDbModel> getByStopwatchIds(List<Long> list) {
        StringBuilder _stringBuilder = d_2.b();
        _stringBuilder.append("SELECT * FROM StopwatchHistoryLap WHERE stopwatchId IN(");
        // The placeholder count and the bind count both come from this size. Example: ids [3, 7]
        // bind 3 at index 1 and 7 at index 2.
        int _inputSize = list.size();
        // One "?" placeholder per requested id
        d_2.a(_stringBuilder, _inputSize);
        // Sorting is by lapTimePoint only, so laps of different stopwatches interleave in the
        // result.
        _stringBuilder.append(") ORDER BY lapTimePoint");
        final String _sql = _stringBuilder.toString();
        final z_2 _statement = z_2.c(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (Long _item : list) {
            // A null id is bound as SQL NULL. stopwatchId IN (NULL) is never true, so that entry
            // matches no row.
            if (_item == null) {
                _statement.I(_argIndex);
            } else {
                _statement.t(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.d();
        Cursor cursor = b_2.b(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = a_2.e(cursor, "id");
            int _cursorIndexOfStopwatchId = a_2.e(cursor, "stopwatchId");
            int _cursorIndexOfLapTimePoint = a_2.e(cursor, "lapTimePoint");
            int _cursorIndexOfLapTimeLeft = a_2.e(cursor, "lapTimeLeft");
            // Sized to the row count. No matching rows gives an empty list.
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
            // The cursor is closed first, then the query is released. Both run even if reading a
            // row throws.
            cursor.close();
            _statement.m();
        }
    }
}
