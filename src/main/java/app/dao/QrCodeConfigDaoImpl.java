/*
 * Stores QR code configuration entries in the SQLite `QRCodeConfig` table through Room. insert and
 * insertAll write one or many QRCodeConfig objects with INSERT OR REPLACE inside a transaction.
 * getConfig reads back at most three rows and builds each object with its no-argument constructor
 * and setters. The insert statement is built once in the constructor and reused on the shared
 * database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrefen.library.model.supplier.QRCodeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QrCodeConfigDaoImpl implements QrCodeConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QRCodeConfig> __insertionAdapterOfQRCodeConfig;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public QrCodeConfigDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQRCodeConfig = new EntityInsertionAdapter<QRCodeConfig>(__db) {
      @Override
      public String createQuery() {
        // A new entry that conflicts with an existing row on a unique key replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `QRCodeConfig` (`id`,`url`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final QRCodeConfig value) {
        // id is bound without a null check, while url and name may be NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM qrcodeconfig";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QRCodeConfig config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQRCodeConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<QRCodeConfig> config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQRCodeConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QRCodeConfig> getConfig() {
    // Returns at most three entries; fewer rows give a shorter list, and an empty table gives an
    // empty list. With more than three rows and no ORDER BY, SQLite decides which three are
    // returned.
    final String _sql = "SELECT * FROM qrcodeconfig LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<QRCodeConfig> _result = new ArrayList<QRCodeConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QRCodeConfig _item;
        // Built through the no-argument constructor and setters; each column is copied into the
        // object as it is read.
        _item = new QRCodeConfig();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
