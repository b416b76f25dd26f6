/*
 * Keeps a profile in the SQLite `Profile` table through Room. insert writes a Profile whose
 * supplier, service list and request list are each turned into JSON text by Converters. getProfile
 * reads one row back and rebuilds those objects, and clear deletes all rows. The insert and delete
 * statements are created once in the constructor, and each write runs in its own transaction on
 * the shared database.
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

import app.converter.Converters;

import com.garrefen.library.model.Profile;
import com.garrefen.library.model.ServiceProvider;
import com.garrefen.library.model.supplier.RequestInProfile;
import com.garrefen.library.model.supplier.Supplier;

import java.util.Collections;
import java.util.List;

public final class ProfileDaoImpl implements ProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  /**
   * Serializes the supplier, services and requests to JSON text when writing and parses them back
   * when reading.
   */
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProfileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Profile whose id is 0 is written with a
        // NULL id rather than the value 0. Any other id is written as given and, under OR REPLACE,
        // overwrites a row that conflicts with it.
        return "INSERT OR REPLACE INTO `Profile` (`supplier`,`services`,`id`,`requests`) VALUES (?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Profile value) {
        // Each JSON column is set to NULL when its converter returns null.
        final String _tmp = __converters.supplierToJson(value.getSupplier());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __converters.serviceProvidersToJson(value.getServices());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // The id is always bound as a long; the nullif in the query handles the 0 case.
        stmt.bindLong(3, value.getId());
        final String _tmp_2 = __converters.requestInProfilesToJson(value.getRequests());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM profile";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Profile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfile.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The delete statement is acquired before the transaction and released in finally, even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Profile getProfile() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first.
    final String _sql = "SELECT * FROM profile LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRequests = CursorUtil.getColumnIndexOrThrow(_cursor, "requests");
      final Profile _result;
      // An empty table skips this branch and the method returns null.
      if (_cursor.moveToFirst()) {
        final Supplier _tmpSupplier;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSupplier)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSupplier);
        }
        _tmpSupplier = __converters.supplierFromJson(_tmp);
        final List<ServiceProvider> _tmpServices;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServices);
        }
        _tmpServices = __converters.serviceProvidersFromJson(_tmp_1);
        final long _tmpId;
        // The id is read as a primitive long with no null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final List<RequestInProfile> _tmpRequests;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRequests)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRequests);
        }
        // Each JSON column, or null for a NULL column, is passed unchanged to its converter.
        _tmpRequests = __converters.requestInProfilesFromJson(_tmp_2);
        _result = new Profile(_tmpSupplier,_tmpServices,_tmpId,_tmpRequests);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed on both the found and empty paths, and when a
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
