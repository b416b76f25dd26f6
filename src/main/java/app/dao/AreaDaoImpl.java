/*
 * Implements AreaDao over a Room database with hand-written SQL. Inserts go through one reusable
 * insertion adapter, and both list queries share a single cursor-to-Area mapper. Each read
 * acquires a pooled query, reads it fully into a list, and releases the cursor and the query in
 * finally blocks. None of the methods may run inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrefen.library.model.Area;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the Area table (name, type, slug, nameWithType, code, path, pathWithType,
 * parentCode), keyed by code.
 */
public final class AreaDaoImpl implements AreaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Area> __insertionAdapterOfArea;

  public AreaDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused for every insertAll batch.
    this.__insertionAdapterOfArea = new EntityInsertionAdapter<Area>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose key already exists, so reloading the same areas
        // does not fail on duplicates.
        return "INSERT OR REPLACE INTO `Area` (`name`,`type`,`slug`,`nameWithType`,`code`,`path`,`pathWithType`,`parentCode`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Area value) {
        // The first five fields go through bindString, so they must not be null; only path,
        // pathWithType and parentCode may be null, through bindNullable.
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getType());
        stmt.bindString(3, value.getSlug());
        stmt.bindString(4, value.getNameWithType());
        stmt.bindString(5, value.getCode());
        bindNullable(stmt, 6, value.getPath());
        bindNullable(stmt, 7, value.getPathWithType());
        bindNullable(stmt, 8, value.getParentCode());
      }
    };
  }

  private static void bindNullable(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Area", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the 0 branch only guards against an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<Area> areas) {
    __db.assertNotSuspendingTransaction();
    // All rows land in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the whole batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArea.insert(areas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The areas under the given parent code (a province's districts, a district's wards).
   */
  @Override
  public List<Area> search(final String query) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Area WHERE parentCode = ?", 1);
    // A null code binds NULL, and parentCode = NULL matches no row in SQL, so search(null) returns
    // an empty list; getAll uses IS NULL to reach the top level.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    return readAreas(_statement);
  }

  /**
   * The top-level areas (provinces), those without a parent code.
   */
  @Override
  public List<Area> getAll() {
    return readAreas(RoomSQLiteQuery.acquire("SELECT * FROM Area WHERE parentCode IS NULL", 0));
  }

  /**
   * Takes ownership of the statement and releases it here after the cursor closes, so callers must
   * not reuse it.
   */
  private List<Area> readAreas(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfNameWithType = CursorUtil.getColumnIndexOrThrow(_cursor, "nameWithType");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfPathWithType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathWithType");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow the table's column order. The three nullable columns are checked with
        // isNull, so an SQL NULL becomes a Java null.
        _result.add(new Area(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfType),
            _cursor.getString(_cursorIndexOfSlug), _cursor.getString(_cursorIndexOfNameWithType),
            _cursor.getString(_cursorIndexOfCode),
            _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath),
            _cursor.isNull(_cursorIndexOfPathWithType) ? null : _cursor.getString(_cursorIndexOfPathWithType),
            _cursor.isNull(_cursorIndexOfParentCode) ? null : _cursor.getString(_cursorIndexOfParentCode)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column is a plain string, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
