/*
 * Persists LocationExtra records, each pairing a location stored as converter text with GPS,
 * network and charging flags, a charge type and a battery percentage. The constructor prepares an
 * INSERT OR REPLACE adapter and a shared DELETE statement. clear() runs that delete in a
 * transaction, and getLast() reads at most one row into a list. Booleans travel as 1 or 0 in
 * integer columns and are rebuilt by testing for non-zero.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.LocationExtra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationExtraDaoImpl implements LocationExtraDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationExtra> __insertionAdapterOfLocationExtra;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final Converters __converters = new Converters();

  public LocationExtraDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationExtra = new EntityInsertionAdapter<LocationExtra>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL, so an entity whose _id was left at 0 is
        // not stored under the literal key 0; any other value is kept.
        return "INSERT OR REPLACE INTO `LocationExtra` (`_id`,`location`,`turnOffGPS`,`turnOffNetwork`,`isCharging`,`chargeType`,`batteryPercentage`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocationExtra entity) {
        // _id is a primitive long and is always bound: 0 becomes NULL through nullif, while 42
        // stays 42.
        statement.bindLong(1, entity.get_id());
        // The location object is kept as one text column produced by the converter, and null
        // output becomes NULL.
        final String _tmp = __converters.locationToJson(entity.getLocation());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false, and
        // getLast() reverses this with != 0.
        final int _tmp_1 = entity.turnOffGPS() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.turnOffNetwork() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.isCharging() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        if (entity.getChargeType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChargeType());
        }
        // batteryPercentage is a primitive double and is always bound.
        statement.bindDouble(7, entity.getBatteryPercentage());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // locationExtra and LocationExtra name the same table, because SQLite compares table names
        // without case.
        final String _query = "DELETE FROM locationExtra";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the delete for commit; if executeUpdateDelete throws, endTransaction rolls it back
      // and no rows are removed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<LocationExtra> getLast() {
    // LIMIT 1 without ORDER BY leaves it to SQLite which row comes back; the result is still a
    // list, empty when the table is empty and never null.
    final String _sql = "SELECT * FROM locationExtra LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOf_id = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
      final int _cursorIndexOfTurnOffGPS = CursorUtil.getColumnIndex(_cursor, "turnOffGPS");
      final int _cursorIndexOfTurnOffNetwork = CursorUtil.getColumnIndex(_cursor, "turnOffNetwork");
      final int _cursorIndexOfIsCharging = CursorUtil.getColumnIndex(_cursor, "isCharging");
      final int _cursorIndexOfChargeType = CursorUtil.getColumnIndex(_cursor, "chargeType");
      final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndex(_cursor, "batteryPercentage");
      // Sized from getCount(), which is at most 1 here because of the LIMIT.
      final List<LocationExtra> _result = new ArrayList<LocationExtra>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationExtra _item;
        _item = new LocationExtra();
        final long _tmp_id;
        _tmp_id = _cursor.getLong(_cursorIndexOf_id);
        _item.set_id(_tmp_id);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLocation);
        }
        // A NULL location column is handed to the converter as null, and its result is stored
        // unchanged.
        _item.setLocation(__converters.locationFromJson(_tmp));
        final boolean _tmpTurnOffGPS;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTurnOffGPS);
        // Example: a stored 1 gives 1 != 0, so true; a stored 0 gives false. The two flags below
        // follow the same rule.
        _tmpTurnOffGPS = _tmp_1 != 0;
        _item.setTurnOffGPS(_tmpTurnOffGPS);
        final boolean _tmpTurnOffNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTurnOffNetwork);
        _tmpTurnOffNetwork = _tmp_2 != 0;
        _item.setTurnOffNetwork(_tmpTurnOffNetwork);
        final boolean _tmpIsCharging;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCharging);
        _tmpIsCharging = _tmp_3 != 0;
        _item.setCharging(_tmpIsCharging);
        final String _tmpChargeType;
        if (_cursor.isNull(_cursorIndexOfChargeType)) {
          _tmpChargeType = null;
        } else {
          _tmpChargeType = _cursor.getString(_cursorIndexOfChargeType);
        }
        _item.setChargeType(_tmpChargeType);
        final double _tmpBatteryPercentage;
        _tmpBatteryPercentage = _cursor.getDouble(_cursorIndexOfBatteryPercentage);
        _item.setBatteryPercentage(_tmpBatteryPercentage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
