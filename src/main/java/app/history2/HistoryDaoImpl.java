package app.history2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import r0.c0_2;
import r0.w_2;
import r0.z_2;

/**
 * Binds and reads every History column by hand. Each SQL string and its bind indexes must change
 * together with HistoryDbModel.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl extends HistoryDao {
  private final w_2 __db;

  private final r0.k_2<HistoryDbModel> __insertionAdapterOfHistoryDbModel;

  private final c0_2 __preparedStmtOfDeleteById;

  private final c0_2 __preparedStmtOfSetDeleted;

  private final c0_2 __preparedStmtOfSetFavourite;

  private final c0_2 __preparedStmtOfSetName;

  private final TypeConverter __typeConverter = new TypeConverter();

  public HistoryDaoImpl(w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryDbModel = new r0.k_2<HistoryDbModel>(__db) {
      @Override
      public String e() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. OR ABORT makes an
        // existing id fail the insert instead of overwriting the row.
        return "INSERT OR ABORT INTO `History` (`id`,`name`,`creationDate`,`type`,`favourite`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void i(v0.k_2 stmt, HistoryDbModel value) {
        // Indexes 1 to 6 follow the column list in the SQL above. Reordering either one shifts
        // every value into the wrong column.
        stmt.t(1, value.getId());
        // A null name is bound as SQL NULL rather than passed as a string.
        if (value.getName() == null) {
          stmt.I(2);
        } else {
          stmt.r(2, value.getName());
        }
        stmt.t(3, value.getCreationDate());
        // The type is stored as its dbId, 1 or 2, and fromDbId turns it back when rows are read.
        stmt.t(4, __typeConverter.toDbId(value.getType()));
        final int _tmp;
        // Booleans go in as 1 or 0, and the readers below treat any non-zero value as true.
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.t(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.t(6, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteById = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM History where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDeleted = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE History SET deleted=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFavourite = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE History SET favourite=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetName = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE History SET name=? WHERE id=?";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(final long id) {
    // The statement is taken and bound before the try. C() is reached only when x() returns
    // without throwing, while i() and h() run on both paths.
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
  public void setDeleted(final long id, final boolean deleted) {
    __db.d();
    final v0.k_2 _stmt = __preparedStmtOfSetDeleted.b();
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    // The deleted flag goes to index 1 and the id to index 2, matching "deleted=? WHERE id=?".
    // Swapping them updates the wrong row.
    _stmt.t(1, _tmp);
    _stmt.t(2, id);
    __db.e();
    try {
      _stmt.x();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfSetDeleted.h(_stmt);
    }
  }

  @Override
  public void setFavourite(final long id, final boolean favourite) {
    __db.d();
    final v0.k_2 _stmt = __preparedStmtOfSetFavourite.b();
    final int _tmp;
    _tmp = favourite ? 1 : 0;
    // Same order as setDeleted: the flag first, then the id.
    _stmt.t(1, _tmp);
    _stmt.t(2, id);
    __db.e();
    try {
      _stmt.x();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfSetFavourite.h(_stmt);
    }
  }

  @Override
  public void setName(final long id, final String name) {
    __db.d();
    final v0.k_2 _stmt = __preparedStmtOfSetName.b();
    // A null name clears the column to NULL.
    if (name == null) {
      _stmt.I(1);
    } else {
      _stmt.r(1, name);
    }
    _stmt.t(2, id);
    __db.e();
    try {
      _stmt.x();
      __db.C();
    } finally {
      __db.i();
      __preparedStmtOfSetName.h(_stmt);
    }
  }

  @Override
  public long insert(final HistoryDbModel historyDbModel) {
    __db.d();
    __db.e();
    try {
      // Returns the rowid of the new row, which is the assigned id when the model's id was 0.
      long _result = __insertionAdapterOfHistoryDbModel.j(historyDbModel);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public r6.b_2<List<HistoryDbModel>> getHistory(final int limit, final boolean deleted) {
    // Newest first by creationDate. In SQLite a negative limit means no upper bound.
    final String _sql = "SELECT * FROM  History WHERE deleted=? ORDER BY creationDate DESC LIMIT ?";
    final z_2 _statement = z_2.c(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _statement.t(_argIndex, _tmp);
    _argIndex = 2;
    _statement.t(_argIndex, limit);
    // "History" is the only table this query reads.
    return r0.f_2.a(__db, false, new String[]{"History"}, new Callable<List<HistoryDbModel>>() {
      @Override
      public List<HistoryDbModel> call() throws Exception {
        // The bound statement is reused each time call() runs and is released only in finalize
        // below.
        final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the row loop, so the order of
          // SELECT * does not matter.
          final int _cursorIndexOfId = t0.a_2.e(_cursor, "id");
          final int _cursorIndexOfName = t0.a_2.e(_cursor, "name");
          final int _cursorIndexOfCreationDate = t0.a_2.e(_cursor, "creationDate");
          final int _cursorIndexOfType = t0.a_2.e(_cursor, "type");
          final int _cursorIndexOfFavourite = t0.a_2.e(_cursor, "favourite");
          final int _cursorIndexOfDeleted = t0.a_2.e(_cursor, "deleted");
          // Sized to the row count, and it stays empty rather than null when nothing matches.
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
            // Any stored type other than 1 or 2 throws here and fails the whole list.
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
        _statement.m();
      }
    });
  }

  @Override
  public r6.b_2<List<HistoryDbModel>> getHistoryFavourites(final Integer limit,
      final boolean deleted) {
    final String _sql = "SELECT * FROM  History WHERE deleted=? AND favourite>0 ORDER BY creationDate DESC LIMIT ?";
    final z_2 _statement = z_2.c(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _statement.t(_argIndex, _tmp);
    _argIndex = 2;
    // A null limit is bound as SQL NULL instead of a number.
    if (limit == null) {
      _statement.I(_argIndex);
    } else {
      _statement.t(_argIndex, limit);
    }
    return r0.f_2.a(__db, false, new String[]{"History"}, new Callable<List<HistoryDbModel>>() {
      @Override
      public List<HistoryDbModel> call() throws Exception {
        final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = t0.a_2.e(_cursor, "id");
          final int _cursorIndexOfName = t0.a_2.e(_cursor, "name");
          final int _cursorIndexOfCreationDate = t0.a_2.e(_cursor, "creationDate");
          final int _cursorIndexOfType = t0.a_2.e(_cursor, "type");
          final int _cursorIndexOfFavourite = t0.a_2.e(_cursor, "favourite");
          final int _cursorIndexOfDeleted = t0.a_2.e(_cursor, "deleted");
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
        _statement.m();
      }
    });
  }

  @Override
  public int count(final boolean deleted) {
    final String _sql = "SELECT COUNT(id) from History WHERE deleted=?";
    final z_2 _statement = z_2.c(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = deleted ? 1 : 0;
    _statement.t(_argIndex, _tmp);
    __db.d();
    final Cursor _cursor = t0.b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row. The fallback of 0 covers only a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is used once, so it is released right after the cursor, unlike the
      // callables above.
      _statement.m();
    }
  }
}
