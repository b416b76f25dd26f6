/*
 * Stores and reads ListOfServiceProvider records in one Room table. The constructor prepares two
 * things: an INSERT OR REPLACE adapter that flattens the entity and its nested GeoLocation into
 * sixteen columns, and a shared DELETE statement that clear() runs inside a transaction. getLast()
 * fetches the row with the newest timeStamp and rebuilds the entity. It turns the serviceProviders
 * text back into objects with the same Converters instance used for writing. Both clear() and
 * getLast() assert that they are off the main thread before touching the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.GeoLocation;
import com.garrefen.library.model.ListOfServiceProvider;

import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ListOfServiceProviderDaoImpl implements ListOfServiceProviderDao {
  // Database that owns the tables, transactions and statement pools that every method here goes
  // through.
  private final RoomDatabase __db;

  // Writes one entity per call; with INSERT OR REPLACE, a row that conflicts on a unique key is
  // deleted and replaced instead of raising an error.
  private final EntityInsertionAdapter<ListOfServiceProvider> __insertionAdapterOfListOfServiceProvider;

  // One compiled DELETE statement reused across calls through acquire and release, so clear() does
  // not prepare it again each time.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns serviceProviders to and from a single text column; the bind and read paths use the
  // matching pair of methods so stored text reads back in the same shape.
  private final Converters __converters = new Converters();

  public ListOfServiceProviderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListOfServiceProvider = new EntityInsertionAdapter<ListOfServiceProvider>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order must match the bind indices below: positions 1 to 5 are the top-level
        // fields and 6 to 16 are the location_ columns of the embedded GeoLocation.
        return "INSERT OR REPLACE INTO `ListOfServiceProvider` (`userName`,`mobile`,`source`,`serviceProviders`,`timeStamp`,`location_latitude`,`location_longitude`,`location_longitudeAdmin`,`location_preLatitude`,`location_preLongitude`,`location_address`,`location_id`,`location_weight`,`location_time`,`location_accuracy`,`location_subStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ListOfServiceProvider entity) {
        // A null Java string is bound as SQL NULL, because bindString rejects null.
        if (entity.getUserName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserName());
        }
        if (entity.getMobile() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMobile());
        }
        if (entity.getSource() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSource());
        }
        // serviceProviders has no column type of its own, so it is stored as the converter's text,
        // and a null result from the converter becomes NULL.
        final String _tmp = __converters.serviceProvidersToJson(entity.getServiceProviders());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // timeStamp is a primitive long and is always bound; getLast() sorts on this value.
        statement.bindLong(5, entity.getTimeStamp());
        // With a location present, every embedded column is written, numbers included; with none,
        // all eleven are NULL, which is the exact pattern getLast() checks to decide the location
        // was absent.
        final GeoLocation _tmp_1 = entity.getLocation();
        if (_tmp_1 != null) {
          statement.bindDouble(6, _tmp_1.getLatitude());
          statement.bindDouble(7, _tmp_1.getLongitude());
          statement.bindDouble(8, _tmp_1.getLongitudeAdmin());
          statement.bindDouble(9, _tmp_1.getPreLatitude());
          statement.bindDouble(10, _tmp_1.getPreLongitude());
          if (_tmp_1.getAddress() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp_1.getAddress());
          }
          if (_tmp_1.getId() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1.getId());
          }
          // weight, time and accuracy are bound as primitives; accuracy goes in as a double but
          // getLast() reads it back as a float.
          statement.bindDouble(13, _tmp_1.getWeight());
          statement.bindLong(14, _tmp_1.getTime());
          statement.bindDouble(15, _tmp_1.getAccuracy());
          if (_tmp_1.getSubStatus() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_1.getSubStatus());
          }
        } else {
          // All eleven location columns must be NULL here, because a single non-NULL one would
          // make getLast() build a GeoLocation instead of returning null for it.
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    // SQLite compares table names without regard to case, so this lowercase name targets the same
    // ListOfServiceProvider table the insert writes to.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM listofserviceprovider";
        return _query;
      }
    };
  }

  // Returns no classes, so the database is not asked to supply any converter instances; this class
  // builds its own Converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // Room throws here when called on the main thread unless the database was built to allow it,
    // so callers must use a background thread.
    __db.assertNotMainThread();
    // The shared statement is taken before the transaction and handed back in finally, even when
    // the delete throws, so the next clear() can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only reached if the delete succeeded; endTransaction() without this mark rolls the delete
      // back, so clear() removes all rows or none.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public ListOfServiceProvider getLast() {
    // Picks the newest row by timeStamp; when several rows share that timestamp, SQLite may return
    // any one of them. The query takes no arguments, hence the 0 passed to acquire.
    final String _sql = "SELECT * FROM listofserviceprovider ORDER BY timeStamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // false skips copying the cursor into memory and null means no cancellation signal; the cursor
    // is read here and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(_cursor, "userName");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndex(_cursor, "mobile");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndex(_cursor, "source");
      final int _cursorIndexOfServiceProviders = CursorUtil.getColumnIndex(_cursor, "serviceProviders");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "timeStamp");
      final int _cursorIndexOfLocationLatitude = CursorUtil.getColumnIndex(_cursor, "location_latitude");
      final int _cursorIndexOfLocationLongitude = CursorUtil.getColumnIndex(_cursor, "location_longitude");
      final int _cursorIndexOfLocationLongitudeAdmin = CursorUtil.getColumnIndex(_cursor, "location_longitudeAdmin");
      final int _cursorIndexOfLocationPreLatitude = CursorUtil.getColumnIndex(_cursor, "location_preLatitude");
      final int _cursorIndexOfLocationPreLongitude = CursorUtil.getColumnIndex(_cursor, "location_preLongitude");
      final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndex(_cursor, "location_address");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndex(_cursor, "location_id");
      final int _cursorIndexOfLocationWeight = CursorUtil.getColumnIndex(_cursor, "location_weight");
      final int _cursorIndexOfLocationTime = CursorUtil.getColumnIndex(_cursor, "location_time");
      final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndex(_cursor, "location_accuracy");
      final int _cursorIndexOfLocationSubStatus = CursorUtil.getColumnIndex(_cursor, "location_subStatus");
      final ListOfServiceProvider _result;
      // No row means an empty table, and the method then returns null rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new ListOfServiceProvider();
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        _result.setMobile(_tmpMobile);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServiceProviders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServiceProviders);
        }
        // A NULL column is passed to the converter as null, and whatever it returns is stored as
        // is.
        _result.setServiceProviders(__converters.serviceProvidersFromJson(_tmp));
        final long _tmpTimeStamp;
        // Read without a null check because bind() always writes timeStamp as a long.
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final GeoLocation _tmpLocation;
        // The location counts as absent only when all eleven of its columns are NULL, matching the
        // else branch of bind(); a row written with a location never meets this test, because its
        // numeric columns are always bound.
        if (_cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLongitudeAdmin) && _cursor.isNull(_cursorIndexOfLocationPreLatitude) && _cursor.isNull(_cursorIndexOfLocationPreLongitude) && _cursor.isNull(_cursorIndexOfLocationAddress) && _cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfLocationWeight) && _cursor.isNull(_cursorIndexOfLocationTime) && _cursor.isNull(_cursorIndexOfLocationAccuracy) && _cursor.isNull(_cursorIndexOfLocationSubStatus)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = new GeoLocation();
          // Numeric fields are read straight from the cursor, while string fields below keep NULL
          // as null.
          _tmpLocation.setLatitude(_cursor.getDouble(_cursorIndexOfLocationLatitude));
          _tmpLocation.setLongitude(_cursor.getDouble(_cursorIndexOfLocationLongitude));
          _tmpLocation.setLongitudeAdmin(_cursor.getDouble(_cursorIndexOfLocationLongitudeAdmin));
          _tmpLocation.setPreLatitude(_cursor.getDouble(_cursorIndexOfLocationPreLatitude));
          _tmpLocation.setPreLongitude(_cursor.getDouble(_cursorIndexOfLocationPreLongitude));
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfLocationAddress);
          }
          _tmpLocation.setAddress(_tmpAddress);
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfLocationId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfLocationId);
          }
          _tmpLocation.setId(_tmpId);
          _tmpLocation.setWeight(_cursor.getDouble(_cursorIndexOfLocationWeight));
          _tmpLocation.setTime(_cursor.getLong(_cursorIndexOfLocationTime));
          // Narrowed to float: a stored accuracy of 12.345678901 comes back as the nearest float,
          // about 12.345679.
          _tmpLocation.setAccuracy(_cursor.getFloat(_cursorIndexOfLocationAccuracy));
          final String _tmpSubStatus;
          if (_cursor.isNull(_cursorIndexOfLocationSubStatus)) {
            _tmpSubStatus = null;
          } else {
            _tmpSubStatus = _cursor.getString(_cursorIndexOfLocationSubStatus);
          }
          _tmpLocation.setSubStatus(_tmpSubStatus);
        }
        // Null when every location column was NULL, otherwise the GeoLocation built above.
        _result.setLocation(_tmpLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
