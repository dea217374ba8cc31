/*
 * Runs every read and write on the Stopwatch table for StopwatchDao against the RoomDatabase given
 * to the constructor. Writes go through the insertion and update adapters and the shared
 * statements built once in the constructor, and each write opens its own transaction that commits
 * only when the statement returns normally. One-shot reads acquire a pooled query, map the cursor
 * into StopwatchCacheDbModel objects and release the query in a finally. observeAll and
 * observeRunningCount instead hand a callable to Room, which reruns it whenever the Stopwatch
 * table changes. getAll, getById and observeAll map the same seven columns, so a column change
 * must be made in all three and in both binders.
 */
package com.welvitra.multistopwatch.data;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Binds and reads every Stopwatch column by hand. The SQL strings, the bind indexes and
 * StopwatchCacheDbModel must change together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StopwatchDaoImpl extends StopwatchDao {
  // Every adapter, shared statement and query in this class is tied to this database, and each
  // method asserts and opens its transactions on it.
  private final RoomDatabase __db;

  // Shared by insert and insertAll, so both write through the same OR REPLACE statement and the
  // same bind order.
  private final androidx.room.EntityInsertionAdapter<StopwatchCacheDbModel> __insertionAdapterOfStopwatchCacheDbModel;

  // Binds only the id, so a delete through this adapter matches the row by key and ignores every
  // other field of the model.
  private final androidx.room.EntityDeletionOrUpdateAdapter<StopwatchCacheDbModel> __deletionAdapterOfStopwatchCacheDbModel;

  private final androidx.room.EntityDeletionOrUpdateAdapter<StopwatchCacheDbModel> __updateAdapterOfStopwatchCacheDbModel;

  // Shared statements are compiled once and handed out by acquire. Each caller must release its
  // statement in a finally so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public StopwatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStopwatchCacheDbModel = new androidx.room.EntityInsertionAdapter<StopwatchCacheDbModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. OR REPLACE deletes a
        // row with the same id and writes this one in its place.
        return "INSERT OR REPLACE INTO `Stopwatch` (`id`,`name`,`creationDate`,`startTime`,`stopTime`,`initialTime`,`stopwatchOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StopwatchCacheDbModel value) {
        // Indexes 1 to 7 follow the column list above. startTime and stopTime are nullable and go
        // in as NULL when absent.
        stmt.bindLong(1, value.getId());
        // A null name goes in as SQL NULL instead of reaching bindString with null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCreationDate());
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          // getStartTime returns a boxed value that is unboxed only after the null check above, so
          // a missing start time never throws here.
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getStopTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStopTime());
        }
        // initialTime and stopwatchOrder have no null check, so they are always written as
        // numbers.
        stmt.bindLong(6, value.getInitialTime());
        stmt.bindLong(7, value.getStopwatchOrder());
      }
    };
    this.__deletionAdapterOfStopwatchCacheDbModel = new androidx.room.EntityDeletionOrUpdateAdapter<StopwatchCacheDbModel>(__db) {
      @Override
      public String createQuery() {
        // A model whose id has no stored row deletes nothing.
        return "DELETE FROM `Stopwatch` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StopwatchCacheDbModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStopwatchCacheDbModel = new androidx.room.EntityDeletionOrUpdateAdapter<StopwatchCacheDbModel>(__db) {
      @Override
      public String createQuery() {
        // The id is set at index 1 and matched at index 8, both from getId. The key never changes,
        // and a stopwatch with no stored row updates nothing.
        return "UPDATE OR ABORT `Stopwatch` SET `id` = ?,`name` = ?,`creationDate` = ?,`startTime` = ?,`stopTime` = ?,`initialTime` = ?,`stopwatchOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StopwatchCacheDbModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCreationDate());
        // As in the insert binder, an absent start or stop time is written as NULL, so an update
        // clears the stored value instead of keeping the old one.
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getStopTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStopTime());
        }
        stmt.bindLong(6, value.getInitialTime());
        stmt.bindLong(7, value.getStopwatchOrder());
        // The WHERE id takes the eighth bind, after the seven SET values.
        stmt.bindLong(8, value.getId());
      }
    };
    // Same DELETE as the deletion adapter, but bound from a bare id, so deleteById needs no model.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Stopwatch WHERE id = ?";
        return _query;
      }
    };
    // The query has no parameters, so an acquired instance can run without any binding.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Stopwatch";
        return _query;
      }
    };
  }

  // Every column here maps to a plain number or string, so no converters are listed.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final StopwatchCacheDbModel stopwatch) {
    // Room's check that this blocking call is not made inside a suspending transaction. It runs
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the rowid written. A replaced row keeps the id it was given.
      long _result = __insertionAdapterOfStopwatchCacheDbModel.insertAndReturnId(stopwatch);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StopwatchCacheDbModel... stopwatches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All stopwatches in the array share one transaction, so an exception on any of them rolls
    // back the rows already updated in this call.
    try {
      // Each stopwatch is written through the UPDATE statement keyed on its id. An empty array
      // writes nothing.
      __updateAdapterOfStopwatchCacheDbModel.handleMultiple(stopwatches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final StopwatchCacheDbModel... stopwatches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole batch shares one transaction, so a failure on any stopwatch rolls back every
    // insert made in this call. The returned ids follow the order of the arguments.
    try {
      // Returns one rowid per stopwatch passed in.
      List<Long> _result = __insertionAdapterOfStopwatchCacheDbModel.insertAndReturnIdsList(stopwatches);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and is released in the finally, after
    // endTransaction, on both success and failure.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. Nothing is bound because the statement has no parameters.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  @NonNull
  public kotlinx.coroutines.flow.Flow<List<StopwatchCacheDbModel>> observeAll() {
    // Same SQL as getAll. Keep the two in step or the observed list and the one-shot list will
    // differ.
    final String _sql = "SELECT * FROM Stopwatch ORDER BY stopwatchOrder";
    // Zero arguments because the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // "Stopwatch" is the only table this query reads.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"Stopwatch"}, new Callable<List<StopwatchCacheDbModel>>() {
      @Override
      public List<StopwatchCacheDbModel> call() throws Exception {
        // Each rerun opens a new cursor on the same statement. The finally closes it even when a
        // column lookup or row read throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws when the column is absent from the result, so a table missing any
          // of these columns fails the emission instead of producing partial models.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfStopTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopTime");
          final int _cursorIndexOfInitialTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initialTime");
          final int _cursorIndexOfStopwatchOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopwatchOrder");
          // Sized to the row count, and it stays empty rather than null when the table has no
          // rows.
          final List<StopwatchCacheDbModel> _result = new ArrayList<StopwatchCacheDbModel>(_cursor.getCount());
          // Rows arrive sorted by stopwatchOrder. Rows with equal order come back in whatever
          // order SQLite returns them.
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
            // The column lookups go by name, but this constructor call is positional, so its
            // argument order must match the model's constructor.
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
        _statement.release();
      }
    });
  }

  @WorkerThread
  @NonNull
  @Override
  public List<StopwatchCacheDbModel> getAll() {
    // Blocking counterpart of observeAll. It runs once on the calling thread, and the returned
    // list does not follow later changes to the table.
    final String _sql = "SELECT * FROM Stopwatch ORDER BY stopwatchOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened on the calling thread with no copy and no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStopTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopTime");
      final int _cursorIndexOfInitialTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initialTime");
      final int _cursorIndexOfStopwatchOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopwatchOrder");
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
      _statement.release();
    }
  }

  @WorkerThread
  @Override
  public StopwatchCacheDbModel getById(final long id) {
    // At most the first matching row is turned into a model, so a lookup by id yields one
    // stopwatch or null.
    final String _sql = "SELECT * FROM Stopwatch WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The id is bound before the assertion, and the query is released in the finally whether the
    // lookup succeeds or throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStopTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopTime");
      final int _cursorIndexOfInitialTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initialTime");
      final int _cursorIndexOfStopwatchOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopwatchOrder");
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
      _statement.release();
    }
  }

  @WorkerThread
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // The id is bound before the transaction opens. An id that matches no row deletes nothing, and
    // the transaction still commits.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int count() {
    // Counts every stored stopwatch, running or not. For example, with three rows the single
    // result row holds 3 and getInt(0) returns it.
    final String _sql = "SELECT COUNT(id) FROM Stopwatch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public int getMaxOrder() {
    // For example, stored orders 0, 2 and 5 give one row holding 5.
    final String _sql = "SELECT MAX(stopwatchOrder) FROM Stopwatch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  // For example, rows with start 100 and stop null, start 100 and stop 200, and start null and
  // stop null give a count of 1, because only the first has a start time without a stop time.
  @NonNull
  @Override
  public kotlinx.coroutines.flow.Flow<Integer> observeRunningCount() {
    // A stopwatch counts as running once it has a start time and until it has a stop time.
    final String _sql = "SELECT COUNT(id) FROM Stopwatch WHERE startTime IS NOT NULL AND stopTime IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable whenever the Stopwatch table is invalidated, so a start or stop
    // time written through this DAO leads to a fresh count on the flow.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"Stopwatch"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Boxed because the Flow carries Integer values, which leaves room for the null branches
          // below.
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
        // The statement is released only when the callable is collected, because each rerun of
        // call needs it bound and open.
        _statement.release();
      }
    });
  }
}
