/*
 * Stores OrderIdList records, each an id plus a list of strings kept as converter text, and looks
 * them up by a LIKE pattern on the id. insert() writes one record with INSERT OR REPLACE in a
 * transaction. findByIdLike() collects every matching row into a list and decodes each strings
 * column with the same Converters instance. Both calls must run off the main thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.supplier.OrderIdList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderIdListDaoImpl implements OrderIdListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderIdList> __insertionAdapterOfOrderIdList;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final Converters __converters = new Converters();

  public OrderIdListDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderIdList = new EntityInsertionAdapter<OrderIdList>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // id binds to position 1 and strings to position 2, as in the bind() below.
        return "INSERT OR REPLACE INTO `OrderIdList` (`id`,`strings`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderIdList entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The list is stored as one text value, and a null converter result becomes NULL.
        final String _tmp = __converters.stringListToJson(entity.getStrings());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM orderidlist";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final OrderIdList orderIdList) {
    __db.assertNotMainThread();
    // The insert runs in its own transaction, which endTransaction rolls back if the adapter
    // throws before setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderIdList.insert(orderIdList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OrderIdList> findByIdLike(final String id) {
    // The argument is used as a LIKE pattern without escaping: "A1%" matches ids starting with A1,
    // and "_" stands for any one character. SQLite's LIKE ignores ASCII case by default, so "a1%"
    // matches as well.
    final String _sql = "SELECT * FROM orderidlist WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null pattern makes LIKE yield NULL for every row, so no row matches and the result is an
    // empty list.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfStrings = CursorUtil.getColumnIndex(_cursor, "strings");
      // Presized from the row count; an empty list, never null, is returned when nothing matches.
      final List<OrderIdList> _result = new ArrayList<OrderIdList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrderIdList _item;
        _item = new OrderIdList();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStrings)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStrings);
        }
        final List<String> _tmpStrings;
        // A NULL strings column is passed to the converter as null, and its result is stored
        // unchanged.
        _tmpStrings = __converters.stringListFromJson(_tmp);
        _item.setStrings(_tmpStrings);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
