package app.history2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import r0.c0_2;
import r0.w_2;
import r0.z_2;

/**
 * Binds and reads every Stopwatch column by hand. The SQL strings, the bind indexes and
 * StopwatchCacheDbModel must change together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StopwatchDaoImpl extends StopwatchDao {
  private final w_2 __db;

  private final r0.k_2<StopwatchCacheDbModel> __insertionAdapterOfStopwatchCacheDbModel;

  private final r0.j_2<StopwatchCacheDbModel> __deletionAdapterOfStopwatchCacheDbModel;

  private final r0.j_2<StopwatchCacheDbModel> __updateAdapterOfStopwatchCacheDbModel;

  private final c0_2 __preparedStmtOfDeleteById;

  private final c0_2 __preparedStmtOfClear;

  public StopwatchDaoImpl(w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfStopwatchCacheDbModel = new r0.k_2<StopwatchCacheDbModel>(__db) {
      @Override
      public String e() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. OR REPLACE deletes a
        // row with the same id and writes this one in its place.
        return "INSERT OR REPLACE INTO `Stopwatch` (`id`,`name`,`creationDate`,`startTime`,`stopTime`,`initialTime`,`stopwatchOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void i(v0.k_2 stmt, StopwatchCacheDbModel value) {
        // Indexes 1 to 7 follow the column list above. startTime and stopTime are nullable and go
        // in as NULL when absent.
        stmt.t(1, value.getId());
        if (value.getName() == null) {
          stmt.I(2);
        } else {
          stmt.r(2, value.getName());
        }
        stmt.t(3, value.getCreationDate());
        if (value.getStartTime() == null) {
          stmt.I(4);
        } else {
          stmt.t(4, value.getStartTime());
        }
        if (value.getStopTime() == null) {
          stmt.I(5);
        } else {
          stmt.t(5, value.getStopTime());
        }
        stmt.t(6, value.getInitialTime());
        stmt.t(7, value.getStopwatchOrder());
      }
    };
    this.__deletionAdapterOfStopwatchCacheDbModel = new r0.j_2<StopwatchCacheDbModel>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `Stopwatch` WHERE `id` = ?";
      }

      @Override
      public void i(v0.k_2 stmt, StopwatchCacheDbModel value) {
        stmt.t(1, value.getId());
      }
    };
    this.__updateAdapterOfStopwatchCacheDbModel = new r0.j_2<StopwatchCacheDbModel>(__db) {
      @Override
      public String e() {
        // The id is set at index 1 and matched at index 8, both from getId. The key never changes,
        // and a stopwatch with no stored row updates nothing.
        return "UPDATE OR ABORT `Stopwatch` SET `id` = ?,`name` = ?,`creationDate` = ?,`startTime` = ?,`stopTime` = ?,`initialTime` = ?,`stopwatchOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void i(v0.k_2 stmt, StopwatchCacheDbModel value) {
        stmt.t(1, value.getId());
        if (value.getName() == null) {
          stmt.I(2);
        } else {
          stmt.r(2, value.getName());
        }
        stmt.t(3, value.getCreationDate());
        if (value.getStartTime() == null) {
          stmt.I(4);
        } else {
          stmt.t(4, value.getStartTime());
        }
        if (value.getStopTime() == null) {
          stmt.I(5);
        } else {
          stmt.t(5, value.getStopTime());
        }
        stmt.t(6, value.getInitialTime());
        stmt.t(7, value.getStopwatchOrder());
        // The WHERE id takes the eighth bind, after the seven SET values.
        stmt.t(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM Stopwatch WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM Stopwatch";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final StopwatchCacheDbModel stopwatch) {
    __db.d();
    __db.e();
    try {
      // Returns the rowid written. A replaced row keeps the id it was given.
      long _result = __insertionAdapterOfStopwatchCacheDbModel.j(stopwatch);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final StopwatchCacheDbModel... stopwatches) {
    __db.d();
    __db.e();
    try {
      // Each stopwatch is written through the UPDATE statement keyed on its id. An empty array
      // writes nothing.
      __updateAdapterOfStopwatchCacheDbModel.j(stopwatches);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<Long> insertAll(final StopwatchCacheDbModel... stopwatches) {
    __db.d();
    __db.e();
    try {
      // Returns one rowid per stopwatch passed in.
      List<Long> _result = __insertionAdapterOfStopwatchCacheDbModel.l(stopwatches);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    final v0.k_2 _stmt = __preparedStmtOfClear.b();
    __db.e();
    try {
      // Removes every row. Nothing is bound because the statement has no parameters.
      _stmt.x();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfClear.h(_stmt);
    }
  }

  @Override
  @NonNull
  public r6.b_2<List<StopwatchCacheDbModel>> observeAll() {
    final String _sql = "SELECT * FROM Stopwatch ORDER BY stopwatchOrder";
    final z_2 _statement = z_2.c(_sql, 0);
    // "Stopwatch" is the only table this query reads.
    return r0.f_2.a(__db, false, new String[]{"Stopwatch"}, new Callable<List<StopwatchCacheDbModel>>() {
      @Override
      public List<StopwatchCacheDbModel> call() throws Exception {
        final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t0.a_2.e(_cursor, "id");
          final int _cursorIndexOfName = t0.a_2.e(_cursor, "name");
          final int _cursorIndexOfCreationDate = t0.a_2.e(_cursor, "creationDate");
          final int _cursorIndexOfStartTime = t0.a_2.e(_cursor, "startTime");
          final int _cursorIndexOfStopTime = t0.a_2.e(_cursor, "stopTime");
          final int _cursorIndexOfInitialTime = t0.a_2.e(_cursor, "initialTime");
          final int _cursorIndexOfStopwatchOrder = t0.a_2.e(_cursor, "stopwatchOrder");
          // Sized to the row count, and it stays empty rather than null when the table has no
          // rows.
          final List<StopwatchCacheDbModel> _result = new ArrayList<StopwatchCacheDbModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StopwatchCacheDbModel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final Long _tmpStartTime;
            // A NULL startTime or stopTime stays null in the model instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpStopTime;
            if (_cursor.isNull(_cursorIndexOfStopTime)) {
              _tmpStopTime = null;
            } else {
              _tmpStopTime = _cursor.getLong(_cursorIndexOfStopTime);
            }
            final long _tmpInitialTime;
            _tmpInitialTime = _cursor.getLong(_cursorIndexOfInitialTime);
            final int _tmpStopwatchOrder;
            _tmpStopwatchOrder = _cursor.getInt(_cursorIndexOfStopwatchOrder);
            _item = new StopwatchCacheDbModel(_tmpId, _tmpName, _tmpCreationDate, _tmpStartTime, _tmpStopTime, _tmpInitialTime, _tmpStopwatchOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as this callable and is released only when the callable is
        // collected.
        _statement.m();
      }
    });
  }

  @WorkerThread
  @NonNull
  @Override
  public List<StopwatchCacheDbModel> getAll() {
    final String _sql = "SELECT * FROM Stopwatch ORDER BY stopwatchOrder";
    final z_2 _statement = z_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = t0.a_2.e(_cursor, "id");
      final int _cursorIndexOfName = t0.a_2.e(_cursor, "name");
      final int _cursorIndexOfCreationDate = t0.a_2.e(_cursor, "creationDate");
      final int _cursorIndexOfStartTime = t0.a_2.e(_cursor, "startTime");
      final int _cursorIndexOfStopTime = t0.a_2.e(_cursor, "stopTime");
      final int _cursorIndexOfInitialTime = t0.a_2.e(_cursor, "initialTime");
      final int _cursorIndexOfStopwatchOrder = t0.a_2.e(_cursor, "stopwatchOrder");
      final List<StopwatchCacheDbModel> _result = new ArrayList<StopwatchCacheDbModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StopwatchCacheDbModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpCreationDate;
        _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Long _tmpStopTime;
        if (_cursor.isNull(_cursorIndexOfStopTime)) {
          _tmpStopTime = null;
        } else {
          _tmpStopTime = _cursor.getLong(_cursorIndexOfStopTime);
        }
        final long _tmpInitialTime;
        _tmpInitialTime = _cursor.getLong(_cursorIndexOfInitialTime);
        final int _tmpStopwatchOrder;
        _tmpStopwatchOrder = _cursor.getInt(_cursorIndexOfStopwatchOrder);
        _item = new StopwatchCacheDbModel(_tmpId, _tmpName, _tmpCreationDate, _tmpStartTime, _tmpStopTime, _tmpInitialTime, _tmpStopwatchOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is used once, so it is released right after the cursor in the same finally.
      _statement.m();
    }
  }

  @WorkerThread
  @Override
  public StopwatchCacheDbModel getById(final long id) {
    final String _sql = "SELECT * FROM Stopwatch WHERE id=?";
    final z_2 _statement = z_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.t(_argIndex, id);
    __db.d();
    final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = t0.a_2.e(_cursor, "id");
      final int _cursorIndexOfName = t0.a_2.e(_cursor, "name");
      final int _cursorIndexOfCreationDate = t0.a_2.e(_cursor, "creationDate");
      final int _cursorIndexOfStartTime = t0.a_2.e(_cursor, "startTime");
      final int _cursorIndexOfStopTime = t0.a_2.e(_cursor, "stopTime");
      final int _cursorIndexOfInitialTime = t0.a_2.e(_cursor, "initialTime");
      final int _cursorIndexOfStopwatchOrder = t0.a_2.e(_cursor, "stopwatchOrder");
      final StopwatchCacheDbModel _result;
      // Only the first row is read. No match leaves the result null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpCreationDate;
        _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Long _tmpStopTime;
        if (_cursor.isNull(_cursorIndexOfStopTime)) {
          _tmpStopTime = null;
        } else {
          _tmpStopTime = _cursor.getLong(_cursorIndexOfStopTime);
        }
        final long _tmpInitialTime;
        _tmpInitialTime = _cursor.getLong(_cursorIndexOfInitialTime);
        final int _tmpStopwatchOrder;
        _tmpStopwatchOrder = _cursor.getInt(_cursorIndexOfStopwatchOrder);
        _result = new StopwatchCacheDbModel(_tmpId, _tmpName, _tmpCreationDate, _tmpStartTime, _tmpStopTime, _tmpInitialTime, _tmpStopwatchOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.m();
    }
  }

  @WorkerThread
  @Override
  public void deleteById(final long id) {
    __db.d();
    final v0.k_2 _stmt = __preparedStmtOfDeleteById.b();
    _stmt.t(1, id);
    __db.e();
    try {
      _stmt.x();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfDeleteById.h(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(id) FROM Stopwatch";
    final z_2 _statement = z_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.m();
    }
  }

  @Override
  public int getMaxOrder() {
    final String _sql = "SELECT MAX(stopwatchOrder) FROM Stopwatch";
    final z_2 _statement = z_2.c(_sql, 0);
    __db.d();
    final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // On an empty table the single row holds NULL from MAX, so moveToFirst still succeeds and
      // the 0 fallback is not what handles that case.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.m();
    }
  }

  @NonNull
  @Override
  public r6.b_2<Integer> observeRunningCount() {
    // A stopwatch counts as running once it has a start time and until it has a stop time.
    final String _sql = "SELECT COUNT(id) FROM Stopwatch WHERE startTime IS NOT NULL AND stopTime IS NULL";
    final z_2 _statement = z_2.c(_sql, 0);
    return r0.f_2.a(__db, false, new String[]{"Stopwatch"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // COUNT never yields NULL, so this branch and the null below come only from a cursor
            // with no rows.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.m();
      }
    });
  }
}
