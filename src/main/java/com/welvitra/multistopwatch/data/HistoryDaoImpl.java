/*
 * Implements HistoryDao on a RoomDatabase by binding each method's arguments into SQLite
 * statements and turning History rows back into HistoryDbModel objects. The constructor builds one
 * insertion adapter and four reusable update or delete statements, which the write methods
 * acquire, bind, run inside a transaction and release. The two list queries return Flows that
 * rerun their row-mapping Callable whenever the History table changes, while count runs once on
 * the calling thread. Booleans travel as 1 or 0, and the timer type travels as its numeric id
 * through the one shared TimerTypeConverter.
 */
package com.welvitra.multistopwatch.data;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl extends HistoryDao {
  // Database that every statement, transaction and query in this class runs against, supplied by
  // the constructor's caller.
  private final RoomDatabase __db;

  // Writes whole HistoryDbModel rows for insert; its bind step is where a model's fields become
  // column values.
  private final androidx.room.EntityInsertionAdapter<HistoryDbModel> __insertionAdapterOfHistoryDbModel;

  // Compiled statements kept for reuse: each write method acquires one, binds it and releases it
  // in finally, so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfSetDeleted;

  private final SharedSQLiteStatement __preparedStmtOfSetFavourite;

  private final SharedSQLiteStatement __preparedStmtOfSetName;

  // Shared by the insertion adapter and both row mappers, so the number stored for a type on write
  // is the same one decoded on read.
  private final TimerTypeConverter __typeConverter = new TimerTypeConverter();

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryDbModel = new androidx.room.EntityInsertionAdapter<HistoryDbModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; a model built
        // with id 0 gets the next free id, while a nonzero id is stored as given and a duplicate
        // one aborts the insert.
        return "INSERT OR ABORT INTO `History` (`id`,`name`,`creationDate`,`type`,`favourite`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HistoryDbModel value) {
        // Placeholders are filled in the column order of the query above: 1 id, 2 name, 3
        // creationDate, 4 type, 5 favourite, 6 deleted.
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCreationDate());
        // Stores the enum's numeric id, for example TIMER as 2.
        stmt.bindLong(4, __typeConverter.toDbId(value.getType()));
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0.
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM History where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE History SET deleted=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE History SET favourite=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE History SET name=? WHERE id=?";
        return _query;
      }
    };
  }

  // No converters have to be supplied from outside, because TimerTypeConverter is constructed
  // inside this class.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(final long id) {
    // The statement is taken and bound before the try. setTransactionSuccessful() is reached only
    // when executeUpdateDelete() returns without throwing, while endTransaction() and release() run
    // on both paths.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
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
  public void setDeleted(final long id, final boolean deleted) {
    // Same acquire, bind, transaction and release order as deleteById; the flag fills the first
    // placeholder as 1 or 0 and the id fills the second, matching the query's order.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetDeleted.acquire();
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDeleted.release(_stmt);
    }
  }

  @Override
  public void setFavourite(final long id, final boolean favourite) {
    // favourite is bound as 1 or 0; getHistoryFavourites selects rows with favourite>0, so a row
    // appears there only after true has been written here.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetFavourite.acquire();
    final int _tmp;
    _tmp = favourite ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFavourite.release(_stmt);
    }
  }

  @Override
  public void setName(final long id, final String name) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetName.acquire();
    // A null name is written to the row as SQL NULL.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetName.release(_stmt);
    }
  }

  @Override
  public long insert(final HistoryDbModel historyDbModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row id; if the insert aborts on a conflict it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the work back.
      long _result = __insertionAdapterOfHistoryDbModel.insertAndReturnId(historyDbModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<HistoryDbModel>> getHistory(final int limit, final boolean deleted) {
    // The statement is bound before the Flow is created, so limit and deleted stay fixed for the
    // Flow's lifetime and every rerun uses the same values.
    final String _sql = "SELECT * FROM  History WHERE deleted=? ORDER BY creationDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    // deleted is bound first as 1 or 0, then limit; for example getHistory(20, false) reads the 20
    // newest rows whose deleted is 0.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // History is named as the table to watch, so a write to it through this database, such as
    // setFavourite, makes the Callable run again and emit a fresh list.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"History"}, new Callable<List<HistoryDbModel>>() {
      @Override
      public List<HistoryDbModel> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, so the mapping does not depend on the order
          // SELECT * returns them in; a missing column throws.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFavourite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          // The list is sized to the row count up front, and an empty result gives an empty list
          // rather than null.
          final List<HistoryDbModel> _result = new ArrayList<HistoryDbModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryDbModel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // name is read as null when the column holds NULL.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final TimerType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            // A stored type other than 1 or 2 makes fromDbId throw, which fails this run of the
            // query.
            _tmpType = __typeConverter.fromDbId(_tmp);
            final boolean _tmpFavourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
            // Any nonzero integer reads as true.
            _tmpFavourite = _tmp_1 != 0;
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item = new HistoryDbModel(_tmpId, _tmpName, _tmpCreationDate, _tmpType, _tmpFavourite, _tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement serves every rerun of the Callable and is released only when the
        // Callable object itself is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<HistoryDbModel>> getHistoryFavourites(final Integer limit,
      final boolean deleted) {
    // Same steps as getHistory, with an extra favourite>0 filter.
    final String _sql = "SELECT * FROM  History WHERE deleted=? AND favourite>0 ORDER BY creationDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null limit is bound as SQL NULL instead of a number.
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, limit);
    }
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"History"}, new Callable<List<HistoryDbModel>>() {
      @Override
      public List<HistoryDbModel> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFavourite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final List<HistoryDbModel> _result = new ArrayList<HistoryDbModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryDbModel _item;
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
            final TimerType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __typeConverter.fromDbId(_tmp);
            final boolean _tmpFavourite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp_1 != 0;
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item = new HistoryDbModel(_tmpId, _tmpName, _tmpCreationDate, _tmpType, _tmpFavourite, _tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int count(final boolean deleted) {
    final String _sql = "SELECT COUNT(id) from History WHERE deleted=?";
    // Acquired with a single argument slot, which holds the deleted flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Returns the integer in the first column of the first row, or 0 when the cursor has no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in the Flow queries, the statement is released straight after its single use.
      _statement.release();
    }
  }
}
