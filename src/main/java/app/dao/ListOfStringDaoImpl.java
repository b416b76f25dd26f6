/*
 * Keeps ListOfString records that carry an id column. insert() writes one record with INSERT OR
 * REPLACE inside a transaction, storing the ids list as text made by the shared Converters.
 * findById() reads a single row back and turns that text into a list again. Both calls must run
 * off the main thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.ListOfString;

import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListOfStringDaoImpl implements ListOfStringDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListOfString> __insertionAdapterOfListOfString;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final Converters __converters = new Converters();

  public ListOfStringDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListOfString = new EntityInsertionAdapter<ListOfString>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // ids is column 1 and holds the converted list, id is column 2 and time is column 3; the
        // binds below follow the same order.
        return "INSERT OR REPLACE INTO `ListOfString` (`ids`,`id`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ListOfString entity) {
        // The whole list is stored as one text value, and a null result from the converter becomes
        // NULL.
        final String _tmp = __converters.stringListToJson(entity.getIds());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        // time is a primitive long and is always bound.
        statement.bindLong(3, entity.getTime());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Lowercase listofstring names the same table as ListOfString because SQLite ignores case
        // in table names.
        final String _query = "DELETE FROM listofstring";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ListOfString orderIdList) {
    __db.assertNotMainThread();
    // The insert runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListOfString.insert(orderIdList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ListOfString findById(final String id) {
    final String _sql = "SELECT * FROM listofstring WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as NULL, and because id = NULL is never true in SQL, the query then finds
    // no row and the method returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndex(_cursor, "ids");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final ListOfString _result;
      // Only the first matching row is used and any others are ignored; with no match the method
      // returns null.
      if (_cursor.moveToFirst()) {
        _result = new ListOfString();
        final String _tmpIds;
        if (_cursor.isNull(_cursorIndexOfIds)) {
          _tmpIds = null;
        } else {
          _tmpIds = _cursor.getString(_cursorIndexOfIds);
        }
        // Uses the same converter pair as bind(), so a list written by insert() reads back as a
        // list.
        _result.setIds(__converters.stringListFromJson(_tmpIds));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
