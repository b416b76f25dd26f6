/*
 * Stores and loads ServiceProvider entities in a SQLite table through Room's runtime helpers. The
 * constructor builds two reusable statement holders over the shared database. The first is an
 * insertion adapter whose bind step flattens one entity into 56 positional parameters, turning
 * booleans into 1 or 0 and nested objects and lists into JSON text via Converters. The second is a
 * DELETE statement. insert and insertAll drive the adapter and clear drives the DELETE, each
 * inside its own transaction. getAll runs a SELECT and rebuilds each row by looking columns up by
 * name and running the matching Converters methods in reverse.
 */
package app.dao;

import android.database.Cursor;

import app.converter.Converters;

import com.garrefen.library.model.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-style DAO for the `ServiceProvider` table. All three write paths run inside a try/finally
 * opened by database.beginTransaction() and closed by database.endTransaction(). getAll reads every row back into new entities
 * using the same column names the insert adapter writes.
 */
public final class ServiceProviderDaoImpl implements ServiceProviderDao {
  /**
   * The database is shared by the insertion adapter, the DELETE holder and the methods below;
   * every transaction call and the getAll query go through this one instance.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Built once in the constructor and reused by insert and insertAll. Its SQL text and bind order
   * are the write side of the column mapping that getAll reads back by name, so the two must name
   * the same columns.
   */
  private final androidx.room.EntityInsertionAdapter<ServiceProvider> __insertionAdapterOfServiceProvider;

  /**
   * One Converters instance serves both directions: bind calls the ...ToJson methods and getAll
   * the matching ...FromJson methods. A change to the JSON format on one side has to be matched on
   * the other, or stored rows no longer decode into the same values.
   */
  private final Converters __converters = new Converters();

  /**
   * Holder for the DELETE statement. clear() acquires a statement from it and releases it on every
   * call, so one compiled statement can serve repeated clears.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only wires up the two statement holders over the given database; nothing in this constructor
   * executes SQL.
   */
  public ServiceProviderDaoImpl(final androidx.room.RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfServiceProvider = new androidx.room.EntityInsertionAdapter<ServiceProvider>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a primary key
        // or unique constraint and then insert the new one, so re-inserting an entity with an
        // existing key overwrites it instead of failing. A column's position in this list is its
        // bind index: isEnable is 1, ServiceProvider_id is 10, groupId is 56. Backticks are needed
        // for names such as order and index, which are SQL keywords.
        return "INSERT OR REPLACE INTO `ServiceProvider` (`isEnable`,`name_locale`,`name_vi_vn`,`name_en_us`,`name`,`currency`,`icon_url`,`vehicleInfo`,`order`,`ServiceProvider_id`,`parent_id`,`city_id`,`childs`,`requests`,`map_icon_url`,`time`,`description`,`description_locale`,`fee_description`,`fee_description_locale`,`isRequire_to`,`isRequire_request`,`maxCOD`,`maxCODPS`,`advanceBroadcastDistance`,`max_stop_points`,`minStopPoints`,`stop_failed`,`index`,`childIndex`,`isViewed`,`tooltip`,`type`,`deliveryType`,`partnerDistanceFee`,`vATRate`,`partnerUrl`,`rebroadcastInterval`,`cancelTimeout`,`isSubscribed`,`mSupplierDescriptionLocale`,`openingHours`,`committedTimeFormula`,`serviceHour`,`mapIcon3D`,`groupNameViVn`,`groupNameEnUs`,`supplierDescription`,`isRecommend`,`truckBan`,`isTipAllowed`,`rentOrderConfig`,`isSelectVehicleAllowed`,`alternativeVehicles`,`defaultVehicles`,`groupId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the placeholders in column order, 1 through 56. Every nullable value
      // takes one of two paths: bindNull when the value is null, otherwise bindString with the value. Primitive
      // fields always take the non-null path.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ServiceProvider entity) {
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. getAll turns any
        // non-zero value back into true.
        _tmp = entity.isEnable() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // Plain string fields (indices 2 to 7 here) are copied as-is. A NULL written here is
        // detected with isNull in getAll and restored as Java null, so null and empty text stay
        // distinct.
        if (entity.getName_locale() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName_locale());
        }
        if (entity.getName_vi_vn() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName_vi_vn());
        }
        if (entity.getName_en_us() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName_en_us());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCurrency());
        }
        if (entity.getIcon_url() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getIcon_url());
        }
        final String _tmp_1;
        // vehicleInfo is not spread over its own columns. The converter serialises it to JSON text
        // in column 8, and a null result from the converter is written as NULL rather than as a
        // string.
        _tmp_1 = __converters.vehicleInfoToJson(entity.getVehicleInfo());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        // order is a primitive, so it has no null branch. The int widens to the long that bindLong
        // takes, and getAll reads it back with getInt.
        statement.bindLong(9, entity.getOrder());
        // getId fills the ServiceProvider_id column. The column name differs from the accessor
        // name, so renaming either side has to keep this pairing in step with the lookup and setId
        // call in getAll.
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getId());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getParentId());
        }
        if (entity.getCity_id() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCity_id());
        }
        final String _tmp_2;
        // childs is a collection of nested ServiceProvider objects flattened into one JSON string
        // in column 13. This adapter writes no separate rows for the children; they live only
        // inside the parent's text.
        _tmp_2 = __converters.serviceProvidersToJson(entity.getChilds());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        final String _tmp_3;
        // requests is serialised by itemsToJson into column 14 and decoded by itemsFromJson when
        // read back.
        _tmp_3 = __converters.itemsToJson(entity.getRequests());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        if (entity.getMap_icon_url() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getMap_icon_url());
        }
        // `time` goes through the same bindLong call as the int columns, but getAll reads it with
        // getLong, so its full long value is expected back.
        statement.bindLong(16, entity.getTime());
        if (entity.getDescription() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getDescription());
        }
        if (entity.getDescription_locale() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDescription_locale());
        }
        if (entity.getFee_description() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFee_description());
        }
        if (entity.getFee_description_locale() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getFee_description_locale());
        }
        final int _tmp_4;
        // isRequire_to and isRequire_request use the same 1/0 encoding as isEnable, at indices 21
        // and 22.
        _tmp_4 = entity.isRequire_to() ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isRequire_request() ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        // Indices 23, 24, 25, 35, 36, 38 and 39 bind with bindDouble and are read back with
        // getDouble. A fractional value such as 2.5 therefore keeps its fraction, while the int
        // columns would drop it.
        statement.bindDouble(23, entity.getMaxCOD());
        statement.bindDouble(24, entity.getMaxCODPS());
        statement.bindDouble(25, entity.getAdvanceBroadcastDistance());
        // Indices 26 to 30 are bound with bindLong and read back in getAll with getInt into int
        // setters.
        statement.bindLong(26, entity.getMax_stop_points());
        statement.bindLong(27, entity.getMinStopPoints());
        statement.bindLong(28, entity.getStop_failed());
        statement.bindLong(29, entity.getIndex());
        statement.bindLong(30, entity.getChildIndex());
        final int _tmp_6;
        // isViewed at index 31 follows the same 1/0 encoding, as do isSubscribed (40), isRecommend
        // (49), isTipAllowed (51) and isSelectVehicleAllowed (53).
        _tmp_6 = entity.isViewed() ? 1 : 0;
        statement.bindLong(31, _tmp_6);
        final String _tmp_7;
        // tooltip goes through tooltipMapToJson into column 32 and is restored by
        // tooltipMapFromJson.
        _tmp_7 = __converters.tooltipMapToJson(entity.getTooltip());
        if (_tmp_7 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_7);
        }
        if (entity.getType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getType());
        }
        if (entity.getDeliveryType() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getDeliveryType());
        }
        statement.bindDouble(35, entity.getPartnerDistanceFee());
        // getVATRate writes the column spelled vATRate, and getAll looks the column up with that
        // same spelling.
        statement.bindDouble(36, entity.getVATRate());
        if (entity.getPartnerUrl() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getPartnerUrl());
        }
        statement.bindDouble(38, entity.getRebroadcastInterval());
        statement.bindDouble(39, entity.getCancelTimeout());
        final int _tmp_8;
        _tmp_8 = entity.isSubscribed() ? 1 : 0;
        statement.bindLong(40, _tmp_8);
        // getSupplierDescriptionLocale is written to the column named mSupplierDescriptionLocale.
        // The column keeps the m prefix even though the accessor does not, and getAll uses the
        // prefixed name.
        if (entity.getSupplierDescriptionLocale() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getSupplierDescriptionLocale());
        }
        final String _tmp_9;
        // openingHours is encoded by integerListToJson into column 42. serviceHour (44), mapIcon3D
        // (45), truckBan (50) and rentOrderConfig (52) each have their own converter pair in the
        // same pattern.
        _tmp_9 = __converters.integerListToJson(entity.getOpeningHours());
        if (_tmp_9 == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, _tmp_9);
        }
        if (entity.getCommittedTimeFormula() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getCommittedTimeFormula());
        }
        final String _tmp_10;
        _tmp_10 = __converters.serviceHourToJson(entity.getServiceHour());
        if (_tmp_10 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.icon3DToJson(entity.getMapIcon3D());
        if (_tmp_11 == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, _tmp_11);
        }
        if (entity.getGroupNameViVn() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getGroupNameViVn());
        }
        if (entity.getGroupNameEnUs() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getGroupNameEnUs());
        }
        if (entity.getSupplierDescription() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getSupplierDescription());
        }
        final int _tmp_12;
        _tmp_12 = entity.isRecommend() ? 1 : 0;
        statement.bindLong(49, _tmp_12);
        final String _tmp_13;
        _tmp_13 = __converters.truckBanToJson(entity.getTruckBan());
        if (_tmp_13 == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, _tmp_13);
        }
        final int _tmp_14;
        _tmp_14 = entity.isTipAllowed() ? 1 : 0;
        statement.bindLong(51, _tmp_14);
        final String _tmp_15;
        _tmp_15 = __converters.rentOrderConfigToJson(entity.getRentOrderConfig());
        if (_tmp_15 == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, _tmp_15);
        }
        final int _tmp_16;
        _tmp_16 = entity.isSelectVehicleAllowed() ? 1 : 0;
        statement.bindLong(53, _tmp_16);
        final String _tmp_17;
        // alternativeVehicles and defaultVehicles share stringListToJson and land in columns 54
        // and 55. getAll decodes both with stringListFromJson.
        _tmp_17 = __converters.stringListToJson(entity.getAlternativeVehicles());
        if (_tmp_17 == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, _tmp_17);
        }
        final String _tmp_18;
        _tmp_18 = __converters.stringListToJson(entity.getDefaultVehicles());
        if (_tmp_18 == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, _tmp_18);
        }
        // groupId fills the last placeholder. Adding a field means extending the INSERT column
        // list, adding a placeholder, binding the new value at index 57, and adding a column
        // lookup and setter call in getAll.
        if (entity.getGroupId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getGroupId());
        }
      }
    };
    this.__preparedStmtOfClear = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The lowercase name still targets the `ServiceProvider` table because SQLite matches
        // table names without regard to case. With no WHERE clause, every row is removed.
        final String _query = "DELETE FROM serviceprovider";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list. The Converters instance this DAO uses is the one it creates itself in
   * the __converters field, not one supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes the whole list between beginTransaction() and endTransaction(). If the adapter throws partway, setTransactionSuccessful() is skipped but
   * endTransaction() still runs in the finally block.
   */
  @Override
  public void insertAll(final List<ServiceProvider> items) {
    // assertNotSuspendingTransaction() is called before beginTransaction() in every method here, so it runs before any transaction work
    // starts.
    this.database.assertNotSuspendingTransaction();
    // Every row the adapter writes after this call belongs to one transaction, so either the whole
    // list is committed or none of it is.
    this.database.beginTransaction();
    try {
      // The adapter binds and executes its INSERT OR REPLACE once per element. Because all
      // elements share the transaction opened above, a throw on any element leaves none of the
      // list's rows committed.
      this.__insertionAdapterOfServiceProvider.insert(items);
      // setTransactionSuccessful() is reached only when the insert returned without throwing. It must stay the last call
      // inside the try block.
      this.database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful has not run, endTransaction rolls back every row written since
      // beginTransaction.
      this.database.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll, with the same ordering: assertNotSuspendingTransaction(), beginTransaction(), the adapter call, setTransactionSuccessful() on
   * success, and endTransaction() always.
   */
  @Override
  public void insert(final ServiceProvider item) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A single bind-and-execute. The surrounding transaction still gives this call the same
      // commit-or-roll-back outcome as insertAll.
      this.__insertionAdapterOfServiceProvider.insert(item);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction(), so it exists before the try block opens and can be handed
    // back in the finally block.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    this.database.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE and returns the number of rows removed; that count is
      // discarded here.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The statement goes back to __preparedStmtOfClear after endTransaction(), on both success and failure,
      // so the next clear() starts from the same helper.
      this.__preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns a new list holding one fresh ServiceProvider per row. An empty table gives an empty
   * list, not null. Unlike the write methods, this read opens no transaction of its own.
   */
  @Override
  public List<ServiceProvider> getAll() {
    final String _sql = "SELECT * FROM serviceprovider";
    // Takes a pooled query object for SQL that has zero bind arguments. It must be handed back
    // with release, which the finally block does.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The query runs here, before the try. Whatever then happens in the column lookups or the row
    // loop, the finally block closes this cursor and releases _statement.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are resolved once by name, before the loop, so the order of columns in
      // SELECT * does not matter. getColumnIndexOrThrow throws if a name is absent: a table
      // without groupId, for example, makes the whole call fail before any row is read.
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfNameLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "name_locale");
      final int _cursorIndexOfNameViVn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_vi_vn");
      final int _cursorIndexOfNameEnUs = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en_us");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfVehicleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleInfo");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // ServiceProvider_id is the column that bind filled from getId; its value feeds setId below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceProvider_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "childs");
      final int _cursorIndexOfRequests = CursorUtil.getColumnIndexOrThrow(_cursor, "requests");
      final int _cursorIndexOfMapIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "map_icon_url");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "description_locale");
      final int _cursorIndexOfFeeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_description");
      final int _cursorIndexOfFeeDescriptionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "fee_description_locale");
      final int _cursorIndexOfRequireTo = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequire_to");
      final int _cursorIndexOfRequireRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequire_request");
      final int _cursorIndexOfMaxCOD = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCOD");
      final int _cursorIndexOfMaxCODPS = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCODPS");
      final int _cursorIndexOfAdvanceBroadcastDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceBroadcastDistance");
      final int _cursorIndexOfMaxStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "max_stop_points");
      final int _cursorIndexOfMinStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "minStopPoints");
      final int _cursorIndexOfStopFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "stop_failed");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfChildIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "childIndex");
      final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
      final int _cursorIndexOfTooltip = CursorUtil.getColumnIndexOrThrow(_cursor, "tooltip");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryType");
      final int _cursorIndexOfPartnerDistanceFee = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerDistanceFee");
      final int _cursorIndexOfVATRate = CursorUtil.getColumnIndexOrThrow(_cursor, "vATRate");
      final int _cursorIndexOfPartnerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUrl");
      final int _cursorIndexOfRebroadcastInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "rebroadcastInterval");
      final int _cursorIndexOfCancelTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelTimeout");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      // The prefixed mSupplierDescriptionLocale name must match the INSERT column list exactly, or
      // the lookup throws.
      final int _cursorIndexOfSupplierDescriptionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "mSupplierDescriptionLocale");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfCommittedTimeFormula = CursorUtil.getColumnIndexOrThrow(_cursor, "committedTimeFormula");
      final int _cursorIndexOfServiceHour = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceHour");
      final int _cursorIndexOfMapIcon3D = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIcon3D");
      final int _cursorIndexOfGroupNameViVn = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNameViVn");
      final int _cursorIndexOfGroupNameEnUs = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNameEnUs");
      final int _cursorIndexOfSupplierDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierDescription");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
      final int _cursorIndexOfTruckBan = CursorUtil.getColumnIndexOrThrow(_cursor, "truckBan");
      final int _cursorIndexOfIsTipAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTipAllowed");
      final int _cursorIndexOfRentOrderConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rentOrderConfig");
      final int _cursorIndexOfIsSelectVehicleAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectVehicleAllowed");
      final int _cursorIndexOfAlternativeVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeVehicles");
      final int _cursorIndexOfDefaultVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVehicles");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      // getCount sizes the list to the row count up front, so for 12 rows the list starts with
      // capacity 12 and does not have to grow while rows are added.
      final List<ServiceProvider> _result = new ArrayList<ServiceProvider>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, and the loop
      // body never runs for an empty result.
      while (_cursor.moveToNext()) {
        final ServiceProvider _item;
        // A new entity is made for each row, and its fields are set in the same column order that
        // bind uses.
        _item = new ServiceProvider();
        final boolean _tmpIsEnable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
        // Any non-zero integer reads as true, so a stored 1 from bind restores true and 0 restores
        // false.
        _tmpIsEnable = _tmp != 0;
        _item.setEnable(_tmpIsEnable);
        final String _tmpName_locale;
        // String columns are checked with isNull first, so a NULL written by bindNull comes back
        // as Java null rather than being read through getString.
        if (_cursor.isNull(_cursorIndexOfNameLocale)) {
          _tmpName_locale = null;
        } else {
          _tmpName_locale = _cursor.getString(_cursorIndexOfNameLocale);
        }
        _item.setName_locale(_tmpName_locale);
        final String _tmpName_vi_vn;
        if (_cursor.isNull(_cursorIndexOfNameViVn)) {
          _tmpName_vi_vn = null;
        } else {
          _tmpName_vi_vn = _cursor.getString(_cursorIndexOfNameViVn);
        }
        _item.setName_vi_vn(_tmpName_vi_vn);
        final String _tmpName_en_us;
        if (_cursor.isNull(_cursorIndexOfNameEnUs)) {
          _tmpName_en_us = null;
        } else {
          _tmpName_en_us = _cursor.getString(_cursorIndexOfNameEnUs);
        }
        _item.setName_en_us(_tmpName_en_us);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        _item.setCurrency(_tmpCurrency);
        final String _tmpIcon_url;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIcon_url = null;
        } else {
          _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.setIcon_url(_tmpIcon_url);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVehicleInfo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfVehicleInfo);
        }
        // The raw JSON text, or null, is handed straight to vehicleInfoFromJson; what a NULL
        // column turns into is decided by that converter.
        _item.setVehicleInfo(__converters.vehicleInfoFromJson(_tmp_1));
        final int _tmpOrder;
        // order has no null check. The bind side never writes NULL here because the field is a
        // primitive.
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // setId receives the ServiceProvider_id column, mirroring index 10 on the bind side.
        _item.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParentId(_tmpParent_id);
        final String _tmpCity_id;
        if (_cursor.isNull(_cursorIndexOfCityId)) {
          _tmpCity_id = null;
        } else {
          _tmpCity_id = _cursor.getString(_cursorIndexOfCityId);
        }
        _item.setCity_id(_tmpCity_id);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfChilds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfChilds);
        }
        // childs is rebuilt from the JSON stored in this same row. Nested providers come from that
        // text, not from other rows of the table.
        _item.setChilds(__converters.serviceProvidersFromJson(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRequests)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfRequests);
        }
        // requests is decoded with itemsFromJson, the counterpart of itemsToJson in bind.
        _item.setRequests(__converters.itemsFromJson(_tmp_3));
        final String _tmpMap_icon_url;
        if (_cursor.isNull(_cursorIndexOfMapIconUrl)) {
          _tmpMap_icon_url = null;
        } else {
          _tmpMap_icon_url = _cursor.getString(_cursorIndexOfMapIconUrl);
        }
        _item.setMap_icon_url(_tmpMap_icon_url);
        final long _tmpTime;
        // time is read as a long to match the bind side. Reading it with getInt would truncate
        // values beyond the int range, such as 3,000,000,000.
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpDescription_locale;
        if (_cursor.isNull(_cursorIndexOfDescriptionLocale)) {
          _tmpDescription_locale = null;
        } else {
          _tmpDescription_locale = _cursor.getString(_cursorIndexOfDescriptionLocale);
        }
        _item.setDescription_locale(_tmpDescription_locale);
        final String _tmpFee_description;
        if (_cursor.isNull(_cursorIndexOfFeeDescription)) {
          _tmpFee_description = null;
        } else {
          _tmpFee_description = _cursor.getString(_cursorIndexOfFeeDescription);
        }
        _item.setFee_description(_tmpFee_description);
        final String _tmpFee_description_locale;
        if (_cursor.isNull(_cursorIndexOfFeeDescriptionLocale)) {
          _tmpFee_description_locale = null;
        } else {
          _tmpFee_description_locale = _cursor.getString(_cursorIndexOfFeeDescriptionLocale);
        }
        _item.setFee_description_locale(_tmpFee_description_locale);
        final boolean _tmpIsRequire_to;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfRequireTo);
        // Same non-zero test as isEnable, applied to isRequire_to; isRequire_request below uses it
        // too.
        _tmpIsRequire_to = _tmp_4 != 0;
        _item.setRequire_to(_tmpIsRequire_to);
        final boolean _tmpIsRequire_request;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRequireRequest);
        _tmpIsRequire_request = _tmp_5 != 0;
        _item.setRequire_request(_tmpIsRequire_request);
        final double _tmpMaxCOD;
        // The double columns are read with getDouble, matching bindDouble on the write side, so
        // fractional values survive.
        _tmpMaxCOD = _cursor.getDouble(_cursorIndexOfMaxCOD);
        _item.setMaxCOD(_tmpMaxCOD);
        final double _tmpMaxCODPS;
        _tmpMaxCODPS = _cursor.getDouble(_cursorIndexOfMaxCODPS);
        _item.setMaxCODPS(_tmpMaxCODPS);
        final double _tmpAdvanceBroadcastDistance;
        _tmpAdvanceBroadcastDistance = _cursor.getDouble(_cursorIndexOfAdvanceBroadcastDistance);
        _item.setAdvanceBroadcastDistance(_tmpAdvanceBroadcastDistance);
        final int _tmpMax_stop_points;
        // These counters and positions are read with getInt, matching the int values that bind
        // widened to long.
        _tmpMax_stop_points = _cursor.getInt(_cursorIndexOfMaxStopPoints);
        _item.setMax_stop_points(_tmpMax_stop_points);
        final int _tmpMinStopPoints;
        _tmpMinStopPoints = _cursor.getInt(_cursorIndexOfMinStopPoints);
        _item.setMinStopPoints(_tmpMinStopPoints);
        final int _tmpStop_failed;
        _tmpStop_failed = _cursor.getInt(_cursorIndexOfStopFailed);
        _item.setStop_failed(_tmpStop_failed);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final int _tmpChildIndex;
        _tmpChildIndex = _cursor.getInt(_cursorIndexOfChildIndex);
        _item.setChildIndex(_tmpChildIndex);
        final boolean _tmpIsViewed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewed);
        _tmpIsViewed = _tmp_6 != 0;
        _item.setViewed(_tmpIsViewed);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfTooltip)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfTooltip);
        }
        // tooltip is decoded by tooltipMapFromJson, the partner of tooltipMapToJson used at index
        // 32.
        _item.setTooltip(__converters.tooltipMapFromJson(_tmp_7));
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDeliveryType;
        if (_cursor.isNull(_cursorIndexOfDeliveryType)) {
          _tmpDeliveryType = null;
        } else {
          _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
        }
        _item.setDeliveryType(_tmpDeliveryType);
        final double _tmpPartnerDistanceFee;
        _tmpPartnerDistanceFee = _cursor.getDouble(_cursorIndexOfPartnerDistanceFee);
        _item.setPartnerDistanceFee(_tmpPartnerDistanceFee);
        final double _tmpVATRate;
        // vATRate is read into setVATRate as a double, pairing with bindDouble at index 36.
        _tmpVATRate = _cursor.getDouble(_cursorIndexOfVATRate);
        _item.setVATRate(_tmpVATRate);
        final String _tmpPartnerUrl;
        if (_cursor.isNull(_cursorIndexOfPartnerUrl)) {
          _tmpPartnerUrl = null;
        } else {
          _tmpPartnerUrl = _cursor.getString(_cursorIndexOfPartnerUrl);
        }
        _item.setPartnerUrl(_tmpPartnerUrl);
        final double _tmpRebroadcastInterval;
        _tmpRebroadcastInterval = _cursor.getDouble(_cursorIndexOfRebroadcastInterval);
        _item.setRebroadcastInterval(_tmpRebroadcastInterval);
        final double _tmpCancelTimeout;
        _tmpCancelTimeout = _cursor.getDouble(_cursorIndexOfCancelTimeout);
        _item.setCancelTimeout(_tmpCancelTimeout);
        final boolean _tmpIsSubscribed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpIsSubscribed = _tmp_8 != 0;
        _item.setSubscribed(_tmpIsSubscribed);
        final String _tmpMSupplierDescriptionLocale;
        if (_cursor.isNull(_cursorIndexOfSupplierDescriptionLocale)) {
          _tmpMSupplierDescriptionLocale = null;
        } else {
          _tmpMSupplierDescriptionLocale = _cursor.getString(_cursorIndexOfSupplierDescriptionLocale);
        }
        // setSupplierDescriptionLocale receives the mSupplierDescriptionLocale column, mirroring
        // index 41 on the bind side.
        _item.setSupplierDescriptionLocale(_tmpMSupplierDescriptionLocale);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfOpeningHours);
        }
        // openingHours, serviceHour and mapIcon3D each pass their text, or null, to their own
        // FromJson method, the reverse of the ToJson calls at indices 42, 44 and 45.
        _item.setOpeningHours(__converters.integerListFromJson(_tmp_9));
        final String _tmpCommittedTimeFormula;
        if (_cursor.isNull(_cursorIndexOfCommittedTimeFormula)) {
          _tmpCommittedTimeFormula = null;
        } else {
          _tmpCommittedTimeFormula = _cursor.getString(_cursorIndexOfCommittedTimeFormula);
        }
        _item.setCommittedTimeFormula(_tmpCommittedTimeFormula);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfServiceHour)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfServiceHour);
        }
        _item.setServiceHour(__converters.serviceHourFromJson(_tmp_10));
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfMapIcon3D)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfMapIcon3D);
        }
        _item.setMapIcon3D(__converters.icon3DFromJson(_tmp_11));
        final String _tmpGroupNameViVn;
        if (_cursor.isNull(_cursorIndexOfGroupNameViVn)) {
          _tmpGroupNameViVn = null;
        } else {
          _tmpGroupNameViVn = _cursor.getString(_cursorIndexOfGroupNameViVn);
        }
        _item.setGroupNameViVn(_tmpGroupNameViVn);
        final String _tmpGroupNameEnUs;
        if (_cursor.isNull(_cursorIndexOfGroupNameEnUs)) {
          _tmpGroupNameEnUs = null;
        } else {
          _tmpGroupNameEnUs = _cursor.getString(_cursorIndexOfGroupNameEnUs);
        }
        _item.setGroupNameEnUs(_tmpGroupNameEnUs);
        final String _tmpSupplierDescription;
        if (_cursor.isNull(_cursorIndexOfSupplierDescription)) {
          _tmpSupplierDescription = null;
        } else {
          _tmpSupplierDescription = _cursor.getString(_cursorIndexOfSupplierDescription);
        }
        _item.setSupplierDescription(_tmpSupplierDescription);
        final boolean _tmpIsRecommend;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_12 != 0;
        _item.setRecommend(_tmpIsRecommend);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTruckBan)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTruckBan);
        }
        // truckBan and rentOrderConfig follow the same decode pattern through truckBanFromJson and
        // rentOrderConfigFromJson.
        _item.setTruckBan(__converters.truckBanFromJson(_tmp_13));
        final boolean _tmpIsTipAllowed;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTipAllowed);
        _tmpIsTipAllowed = _tmp_14 != 0;
        _item.setTipAllowed(_tmpIsTipAllowed);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfRentOrderConfig)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfRentOrderConfig);
        }
        _item.setRentOrderConfig(__converters.rentOrderConfigFromJson(_tmp_15));
        final boolean _tmpIsSelectVehicleAllowed;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsSelectVehicleAllowed);
        _tmpIsSelectVehicleAllowed = _tmp_16 != 0;
        _item.setSelectVehicleAllowed(_tmpIsSelectVehicleAllowed);
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfAlternativeVehicles)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfAlternativeVehicles);
        }
        // alternativeVehicles and defaultVehicles both go through stringListFromJson, matching the
        // shared stringListToJson used when writing.
        _item.setAlternativeVehicles(__converters.stringListFromJson(_tmp_17));
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfDefaultVehicles)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfDefaultVehicles);
        }
        _item.setDefaultVehicles(__converters.stringListFromJson(_tmp_18));
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        // The entity is added only after all its setters have run. A converter that throws partway
        // leaves the partly filled entity out and ends the whole call with that exception.
        _result.add(_item);
      }
      // The list belongs to the caller; nothing in this DAO keeps a reference to it or to the
      // entities in it.
      return _result;
    } finally {
      // The cursor is closed and _statement released both on success and when a lookup, read or
      // converter throws, and the query object goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
