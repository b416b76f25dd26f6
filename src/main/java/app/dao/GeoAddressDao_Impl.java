/*
 * Stores GeoAddress objects in the geoaddress table of a Room database and reads them back. The
 * constructor builds an insertion adapter and a shared DELETE statement; insert and clear run
 * these inside a transaction, while findByFormattedAddress, getAll and getRecent run SELECT
 * queries and turn cursor rows back into GeoAddress objects. Each row holds the address's own
 * fields plus its GeoLocation flattened into location_-prefixed columns, and the place-type list
 * and the properties pass through Converters as strings. Writing and reading must agree on the
 * same 24 column names, and each DAO method calls assertNotSuspendingTransaction before it touches
 * the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.GeoAddress;
import com.garrefen.library.model.GeoLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import dao.GeoAddressDao;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance is tied to one RoomDatabase and reuses the same adapter, DELETE statement and
 * converter across all calls.
 */
public final class GeoAddressDao_Impl implements GeoAddressDao {
    /**
     * Database that every query, statement and transaction in this class runs against.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE SQL and binds one GeoAddress to its 24 placeholders per inserted
     * entity.
     */
    private final EntityInsertionAdapter<GeoAddress> __insertionAdapterOfGeoAddress;
    /**
     * Reusable DELETE statement; every acquire must be matched by a release so the statement can
     * be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    /**
     * One converter instance serves every call, turning the list and properties into strings for
     * writing and back into objects for reading.
     */
    private final Converters __typeConverters = new Converters();

    /**
     * Only builds the adapter and the DELETE statement here; no SQL runs until insert or clear is
     * called.
     */
    public GeoAddressDao_Impl(RoomDatabase db) {
        this.__db = db;
        // createQuery supplies the SQL and bind fills in one entity's values; Room calls bind for
        // the entity passed to insert.
        this.__insertionAdapterOfGeoAddress = new EntityInsertionAdapter<GeoAddress>(db) {
            @Override
            public String createQuery() {
                // Placeholder n receives the n-th listed column, so bind must use exactly this
                // order; a row that collides with an existing one on a unique key replaces it
                // instead of failing.
                return "INSERT OR REPLACE INTO `GeoAddress` (`formattedAddress`,`sublocalityLevel1`,`administrativeAreaLevel2`,`administrativeAreaLevel1`,`placeId`,`name`,`shortName`,`type`,`placeTypeStrings`,`updatedTime`,`properties`,`mDropoffOption`,`deliveryNote`,`location_latitude`,`location_longitude`,`location_longitudeAdmin`,`location_preLatitude`,`location_preLongitude`,`location_address`,`location_id`,`location_weight`,`location_time`,`location_accuracy`,`location_subStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds fields in column order: nullable strings go in as NULL when absent, and
            // primitives are bound directly.
            @Override
            public void bind(SupportSQLiteStatement statement, GeoAddress geoAddress) {
                // Columns 1 to 8 are plain strings: NULL for a null field, the text otherwise.
                if (geoAddress.getFormattedAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, geoAddress.getFormattedAddress());
                }
                if (geoAddress.getSublocalityLevel1() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, geoAddress.getSublocalityLevel1());
                }
                if (geoAddress.getAdministrativeAreaLevel2() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, geoAddress.getAdministrativeAreaLevel2());
                }
                if (geoAddress.getAdministrativeAreaLevel1() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, geoAddress.getAdministrativeAreaLevel1());
                }
                if (geoAddress.getPlaceId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, geoAddress.getPlaceId());
                }
                if (geoAddress.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, geoAddress.getName());
                }
                if (geoAddress.getShortName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, geoAddress.getShortName());
                }
                if (geoAddress.getType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, geoAddress.getType());
                }
                // The place-type list is stored as the converter's string; when the converter
                // returns null, column 9 gets NULL.
                String fromArrayList = GeoAddressDao_Impl.this.__typeConverters.stringListToJson(geoAddress.getPlaceTypeStrings());
                if (fromArrayList == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fromArrayList);
                }
                // updatedTime is a long with no null case; findByFormattedAddress and getRecent
                // sort on this column.
                statement.bindLong(10, geoAddress.getUpdatedTime());
                // Same rule as the list above: the converter's string goes into column 11, or NULL
                // when it returns null.
                String propertiesToJson = GeoAddressDao_Impl.this.__typeConverters.propertiesToJson(geoAddress.getProperties());
                if (propertiesToJson == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, propertiesToJson);
                }
                if (geoAddress.getDropoffOption() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, geoAddress.getDropoffOption());
                }
                if (geoAddress.getDeliveryNote() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, geoAddress.getDeliveryNote());
                }
                // The location is flattened into columns 14 to 24, all carrying the location_
                // prefix.
                GeoLocation geoLocation = geoAddress.getGeoLocation();
                // With a location present, the eight numeric columns always get values, so at
                // least one location column is non-NULL and the reading methods rebuild a
                // GeoLocation.
                if (geoLocation != null) {
                    statement.bindDouble(14, geoLocation.getLatitude());
                    statement.bindDouble(15, geoLocation.getLongitude());
                    statement.bindDouble(16, geoLocation.getLongitudeAdmin());
                    statement.bindDouble(17, geoLocation.getPreLatitude());
                    statement.bindDouble(18, geoLocation.getPreLongitude());
                    // Within the location, only address, id and subStatus can be NULL; the other
                    // eight fields are numeric and always bound.
                    if (geoLocation.getAddress() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, geoLocation.getAddress());
                    }
                    if (geoLocation.getId() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, geoLocation.getId());
                    }
                    statement.bindDouble(21, geoLocation.getWeight());
                    statement.bindLong(22, geoLocation.getTime());
                    statement.bindDouble(23, geoLocation.getAccuracy());
                    if (geoLocation.getSubStatus() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, geoLocation.getSubStatus());
                    }
                } else {
                    // Without a location all eleven columns are NULL, which the reading methods
                    // turn back into a null GeoLocation; for example, inserting an address with no
                    // location and then calling getAll yields an entry whose getGeoLocation() is
                    // null.
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
            }
        };
        // Shared DELETE with no WHERE clause and no parameters, so each execution removes every
        // row in the table.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM geoaddress";
            }
        };
    }

    /**
     * Always returns the immutable empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes every row in one transaction; the compiled statement is borrowed and handed back
     * even when the delete throws.
     */
    @Override
    public void clear() {
        // Fails fast when a suspending (coroutine) transaction is open, where this blocking call
        // is not allowed.
        this.__db.assertNotSuspendingTransaction();
        // Borrowed before the transaction starts, so the finally block always has a statement to
        // release.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Without this mark endTransaction rolls back, so an exception from
            // executeUpdateDelete leaves the table unchanged.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released only after the transaction ends, making the statement available to the next
            // clear call.
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    /**
     * Returns the most recently updated row whose formattedAddress matches the argument as a LIKE
     * pattern, or null if none matches. The query allows five rows but only the first is read; for
     * example, if matching rows have updatedTime 10, 30 and 20, the row with 30 is returned.
     */
    @Override
    public GeoAddress findByFormattedAddress(String formattedAddress) {
        // Sorting by updatedTime descending puts the newest match first, and that is the only row
        // mapped below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM geoaddress WHERE formattedAddress LIKE ? ORDER BY updatedTime DESC LIMIT 5 ", 1);
        // A null argument binds NULL, and LIKE NULL matches no row, so the method then returns
        // null.
        if (formattedAddress == null) {
            query.bindNull(1);
        } else {
            // The argument is used unchanged, so % and _ inside it act as wildcards, and under
            // SQLite's default LIKE, ASCII letters match regardless of case.
            query.bindString(1, formattedAddress);
        }
        // Checked after binding but before the query reaches the database.
        this.__db.assertNotSuspendingTransaction();
        // Stays null when the cursor has no rows.
        GeoAddress geoAddress = null;
        // Runs the query without copying the cursor and without a cancellation signal; the cursor
        // must then be closed on every path.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column indexes are looked up once by name before any row is read; a missing column
            // throws right away instead of producing misread fields.
            int indexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(cursor, "formattedAddress");
            int indexOfSublocalityLevel1 = CursorUtil.getColumnIndexOrThrow(cursor, "sublocalityLevel1");
            int indexOfAdministrativeAreaLevel2 = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeAreaLevel2");
            int indexOfAdministrativeAreaLevel1 = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeAreaLevel1");
            int indexOfPlaceId = CursorUtil.getColumnIndexOrThrow(cursor, "placeId");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfShortName = CursorUtil.getColumnIndexOrThrow(cursor, "shortName");
            int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexOfPlaceTypeStrings = CursorUtil.getColumnIndexOrThrow(cursor, "placeTypeStrings");
            int indexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updatedTime");
            int indexOfProperties = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
            int indexOfDropoffOption = CursorUtil.getColumnIndexOrThrow(cursor, "mDropoffOption");
            int indexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryNote");
            // These eleven columns hold the flattened GeoLocation that bind writes at positions 14
            // to 24.
            int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
            int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
            int indexOfLongitudeAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitudeAdmin");
            int indexOfPreLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_preLatitude");
            int indexOfPreLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_preLongitude");
            int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "location_address");
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
            int indexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "location_weight");
            int indexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "location_time");
            int indexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "location_accuracy");
            int indexOfSubStatus = CursorUtil.getColumnIndexOrThrow(cursor, "location_subStatus");
            // moveToFirst is false for an empty result, which leaves the return value null.
            if (cursor.moveToFirst()) {
                GeoLocation geoLocation = null;
                // The embedded location exists only if at least one of its columns is set
                if (!cursor.isNull(indexOfLatitude) || !cursor.isNull(indexOfLongitude) || !cursor.isNull(indexOfLongitudeAdmin) || !cursor.isNull(indexOfPreLatitude) || !cursor.isNull(indexOfPreLongitude) || !cursor.isNull(indexOfAddress) || !cursor.isNull(indexOfId) || !cursor.isNull(indexOfWeight) || !cursor.isNull(indexOfTime) || !cursor.isNull(indexOfAccuracy) || !cursor.isNull(indexOfSubStatus)) {
                    // Numeric location fields are read with no null check; only address, id and
                    // subStatus keep NULL as null.
                    geoLocation = new GeoLocation();
                    geoLocation.setLatitude(cursor.getDouble(indexOfLatitude));
                    geoLocation.setLongitude(cursor.getDouble(indexOfLongitude));
                    geoLocation.setLongitudeAdmin(cursor.getDouble(indexOfLongitudeAdmin));
                    geoLocation.setPreLatitude(cursor.getDouble(indexOfPreLatitude));
                    geoLocation.setPreLongitude(cursor.getDouble(indexOfPreLongitude));
                    geoLocation.setAddress(cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress));
                    geoLocation.setId(cursor.isNull(indexOfId) ? null : cursor.getString(indexOfId));
                    geoLocation.setWeight(cursor.getDouble(indexOfWeight));
                    geoLocation.setTime(cursor.getLong(indexOfTime));
                    // Accuracy is read back with getFloat, although bind writes it with
                    // bindDouble.
                    geoLocation.setAccuracy(cursor.getFloat(indexOfAccuracy));
                    geoLocation.setSubStatus(cursor.isNull(indexOfSubStatus) ? null : cursor.getString(indexOfSubStatus));
                }
                // Each string column maps NULL to null; otherwise its text goes to the matching
                // setter.
                GeoAddress found = new GeoAddress();
                found.setFormattedAddress(cursor.isNull(indexOfFormattedAddress) ? null : cursor.getString(indexOfFormattedAddress));
                found.setSublocalityLevel1(cursor.isNull(indexOfSublocalityLevel1) ? null : cursor.getString(indexOfSublocalityLevel1));
                found.setAdministrativeAreaLevel2(cursor.isNull(indexOfAdministrativeAreaLevel2) ? null : cursor.getString(indexOfAdministrativeAreaLevel2));
                found.setAdministrativeAreaLevel1(cursor.isNull(indexOfAdministrativeAreaLevel1) ? null : cursor.getString(indexOfAdministrativeAreaLevel1));
                found.setPlaceId(cursor.isNull(indexOfPlaceId) ? null : cursor.getString(indexOfPlaceId));
                found.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                found.setShortName(cursor.isNull(indexOfShortName) ? null : cursor.getString(indexOfShortName));
                found.setType(cursor.isNull(indexOfType) ? null : cursor.getString(indexOfType));
                // The converter receives null when the column is NULL, so whatever it returns for
                // null becomes the list.
                String placeTypeStringsJson = cursor.isNull(indexOfPlaceTypeStrings) ? null : cursor.getString(indexOfPlaceTypeStrings);
                found.setPlaceTypeStrings(this.__typeConverters.stringListFromJson(placeTypeStringsJson));
                // updatedTime is read as a long with no null check.
                found.setUpdatedTime(cursor.getLong(indexOfUpdatedTime));
                String propertiesJson = cursor.isNull(indexOfProperties) ? null : cursor.getString(indexOfProperties);
                found.setProperties(this.__typeConverters.propertiesFromJson(propertiesJson));
                found.setDropoffOption(cursor.isNull(indexOfDropoffOption) ? null : cursor.getString(indexOfDropoffOption));
                found.setDeliveryNote(cursor.isNull(indexOfDeliveryNote) ? null : cursor.getString(indexOfDeliveryNote));
                // Attached last; it is null when all eleven location columns were NULL.
                found.setGeoLocation(geoLocation);
                geoAddress = found;
            }
            // On success the cursor is closed and the query returned to Room's pool before the
            // result is handed back.
            cursor.close();
            query.release();
            return geoAddress;
        } catch (Throwable throwable) {
            cursor.close();
            query.release();
            throw throwable;
        }
    }

    /**
     * Returns every row in whatever order SQLite produces, since the query has no ORDER BY; an
     * empty table gives an empty list, never null.
     */
    @Override
    public List<GeoAddress> getAll() {
        // No placeholders, so acquire is told there are zero arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM geoaddress", 0);
        this.__db.assertNotSuspendingTransaction();
        // Same cursor setup as findByFormattedAddress, with nothing to bind.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(cursor, "formattedAddress");
            int indexOfSublocalityLevel1 = CursorUtil.getColumnIndexOrThrow(cursor, "sublocalityLevel1");
            int indexOfAdministrativeAreaLevel2 = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeAreaLevel2");
            int indexOfAdministrativeAreaLevel1 = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeAreaLevel1");
            int indexOfPlaceId = CursorUtil.getColumnIndexOrThrow(cursor, "placeId");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfShortName = CursorUtil.getColumnIndexOrThrow(cursor, "shortName");
            int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexOfPlaceTypeStrings = CursorUtil.getColumnIndexOrThrow(cursor, "placeTypeStrings");
            int indexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updatedTime");
            int indexOfProperties = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
            int indexOfDropoffOption = CursorUtil.getColumnIndexOrThrow(cursor, "mDropoffOption");
            int indexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryNote");
            int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
            int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
            int indexOfLongitudeAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitudeAdmin");
            int indexOfPreLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_preLatitude");
            int indexOfPreLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_preLongitude");
            int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "location_address");
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
            int indexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "location_weight");
            int indexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "location_time");
            int indexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "location_accuracy");
            int indexOfSubStatus = CursorUtil.getColumnIndexOrThrow(cursor, "location_subStatus");
            // Sized to the row count, so adding every row never makes the list grow.
            ArrayList<GeoAddress> addresses = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so this loop visits each row exactly once
            // and stops after the last.
            while (cursor.moveToNext()) {
                GeoLocation geoLocation = null;
                // Same rule as the single-row lookup: a GeoLocation is built only when some
                // location column is non-NULL.
                if (!cursor.isNull(indexOfLatitude) || !cursor.isNull(indexOfLongitude) || !cursor.isNull(indexOfLongitudeAdmin) || !cursor.isNull(indexOfPreLatitude) || !cursor.isNull(indexOfPreLongitude) || !cursor.isNull(indexOfAddress) || !cursor.isNull(indexOfId) || !cursor.isNull(indexOfWeight) || !cursor.isNull(indexOfTime) || !cursor.isNull(indexOfAccuracy) || !cursor.isNull(indexOfSubStatus)) {
                    geoLocation = new GeoLocation();
                    geoLocation.setLatitude(cursor.getDouble(indexOfLatitude));
                    geoLocation.setLongitude(cursor.getDouble(indexOfLongitude));
                    geoLocation.setLongitudeAdmin(cursor.getDouble(indexOfLongitudeAdmin));
                    geoLocation.setPreLatitude(cursor.getDouble(indexOfPreLatitude));
                    geoLocation.setPreLongitude(cursor.getDouble(indexOfPreLongitude));
                    geoLocation.setAddress(cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress));
                    geoLocation.setId(cursor.isNull(indexOfId) ? null : cursor.getString(indexOfId));
                    geoLocation.setWeight(cursor.getDouble(indexOfWeight));
                    geoLocation.setTime(cursor.getLong(indexOfTime));
                    geoLocation.setAccuracy(cursor.getFloat(indexOfAccuracy));
                    geoLocation.setSubStatus(cursor.isNull(indexOfSubStatus) ? null : cursor.getString(indexOfSubStatus));
                }
                GeoAddress geoAddress = new GeoAddress();
                geoAddress.setFormattedAddress(cursor.isNull(indexOfFormattedAddress) ? null : cursor.getString(indexOfFormattedAddress));
                geoAddress.setSublocalityLevel1(cursor.isNull(indexOfSublocalityLevel1) ? null : cursor.getString(indexOfSublocalityLevel1));
                geoAddress.setAdministrativeAreaLevel2(cursor.isNull(indexOfAdministrativeAreaLevel2) ? null : cursor.getString(indexOfAdministrativeAreaLevel2));
                geoAddress.setAdministrativeAreaLevel1(cursor.isNull(indexOfAdministrativeAreaLevel1) ? null : cursor.getString(indexOfAdministrativeAreaLevel1));
                geoAddress.setPlaceId(cursor.isNull(indexOfPlaceId) ? null : cursor.getString(indexOfPlaceId));
                geoAddress.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                geoAddress.setShortName(cursor.isNull(indexOfShortName) ? null : cursor.getString(indexOfShortName));
                geoAddress.setType(cursor.isNull(indexOfType) ? null : cursor.getString(indexOfType));
                // Both converted fields are decoded inline; a NULL column passes null to the
                // converter.
                geoAddress.setPlaceTypeStrings(this.__typeConverters.stringListFromJson(cursor.isNull(indexOfPlaceTypeStrings) ? null : cursor.getString(indexOfPlaceTypeStrings)));
                geoAddress.setUpdatedTime(cursor.getLong(indexOfUpdatedTime));
                geoAddress.setProperties(this.__typeConverters.propertiesFromJson(cursor.isNull(indexOfProperties) ? null : cursor.getString(indexOfProperties)));
                geoAddress.setDropoffOption(cursor.isNull(indexOfDropoffOption) ? null : cursor.getString(indexOfDropoffOption));
                geoAddress.setDeliveryNote(cursor.isNull(indexOfDeliveryNote) ? null : cursor.getString(indexOfDeliveryNote));
                // Each row gets its own GeoLocation instance, or null when all of that row's
                // location columns are NULL.
                geoAddress.setGeoLocation(geoLocation);
                addresses.add(geoAddress);
            }
            // Cleanup mirrors findByFormattedAddress: close, release, then return; the catch below
            // does the same before rethrowing.
            cursor.close();
            query.release();
            return addresses;
        } catch (Throwable throwable) {
            cursor.close();
            query.release();
            throw throwable;
        }
    }

    /**
     * Returns up to five rows with the largest updatedTime, newest first; with six rows updated at
     * 1 through 6 it returns those at 6, 5, 4, 3 and 2. Fewer rows give a shorter list, and an
     * empty table gives an empty list.
     */
    @Override
    public List<GeoAddress> getRecent() {
        // The sort and the LIMIT run inside SQLite, so at most five rows are ever read into
        // memory.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM geoaddress ORDER BY updatedTime DESC LIMIT 5", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfFormattedAddress = CursorUtil.getColumnIndexOrThrow(cursor, "formattedAddress");
            int indexOfSublocalityLevel1 = CursorUtil.getColumnIndexOrThrow(cursor, "sublocalityLevel1");
            int indexOfAdministrativeAreaLevel2 = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeAreaLevel2");
            int indexOfAdministrativeAreaLevel1 = CursorUtil.getColumnIndexOrThrow(cursor, "administrativeAreaLevel1");
            int indexOfPlaceId = CursorUtil.getColumnIndexOrThrow(cursor, "placeId");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfShortName = CursorUtil.getColumnIndexOrThrow(cursor, "shortName");
            int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexOfPlaceTypeStrings = CursorUtil.getColumnIndexOrThrow(cursor, "placeTypeStrings");
            int indexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updatedTime");
            int indexOfProperties = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
            int indexOfDropoffOption = CursorUtil.getColumnIndexOrThrow(cursor, "mDropoffOption");
            int indexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryNote");
            int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_latitude");
            int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitude");
            int indexOfLongitudeAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "location_longitudeAdmin");
            int indexOfPreLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_preLatitude");
            int indexOfPreLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "location_preLongitude");
            int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "location_address");
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
            int indexOfWeight = CursorUtil.getColumnIndexOrThrow(cursor, "location_weight");
            int indexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "location_time");
            int indexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "location_accuracy");
            int indexOfSubStatus = CursorUtil.getColumnIndexOrThrow(cursor, "location_subStatus");
            // The LIMIT keeps this capacity at five or less.
            ArrayList<GeoAddress> addresses = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GeoLocation geoLocation = null;
                // A GeoLocation is rebuilt under the same any-column-non-NULL rule as in getAll.
                if (!cursor.isNull(indexOfLatitude) || !cursor.isNull(indexOfLongitude) || !cursor.isNull(indexOfLongitudeAdmin) || !cursor.isNull(indexOfPreLatitude) || !cursor.isNull(indexOfPreLongitude) || !cursor.isNull(indexOfAddress) || !cursor.isNull(indexOfId) || !cursor.isNull(indexOfWeight) || !cursor.isNull(indexOfTime) || !cursor.isNull(indexOfAccuracy) || !cursor.isNull(indexOfSubStatus)) {
                    geoLocation = new GeoLocation();
                    geoLocation.setLatitude(cursor.getDouble(indexOfLatitude));
                    geoLocation.setLongitude(cursor.getDouble(indexOfLongitude));
                    geoLocation.setLongitudeAdmin(cursor.getDouble(indexOfLongitudeAdmin));
                    geoLocation.setPreLatitude(cursor.getDouble(indexOfPreLatitude));
                    geoLocation.setPreLongitude(cursor.getDouble(indexOfPreLongitude));
                    geoLocation.setAddress(cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress));
                    geoLocation.setId(cursor.isNull(indexOfId) ? null : cursor.getString(indexOfId));
                    geoLocation.setWeight(cursor.getDouble(indexOfWeight));
                    geoLocation.setTime(cursor.getLong(indexOfTime));
                    geoLocation.setAccuracy(cursor.getFloat(indexOfAccuracy));
                    geoLocation.setSubStatus(cursor.isNull(indexOfSubStatus) ? null : cursor.getString(indexOfSubStatus));
                }
                GeoAddress geoAddress = new GeoAddress();
                // Starts null and is replaced only when the column holds a value, which gives the
                // same result as the null-checked reads around it.
                String deliveryNote = null;
                geoAddress.setFormattedAddress(cursor.isNull(indexOfFormattedAddress) ? null : cursor.getString(indexOfFormattedAddress));
                geoAddress.setSublocalityLevel1(cursor.isNull(indexOfSublocalityLevel1) ? null : cursor.getString(indexOfSublocalityLevel1));
                geoAddress.setAdministrativeAreaLevel2(cursor.isNull(indexOfAdministrativeAreaLevel2) ? null : cursor.getString(indexOfAdministrativeAreaLevel2));
                geoAddress.setAdministrativeAreaLevel1(cursor.isNull(indexOfAdministrativeAreaLevel1) ? null : cursor.getString(indexOfAdministrativeAreaLevel1));
                geoAddress.setPlaceId(cursor.isNull(indexOfPlaceId) ? null : cursor.getString(indexOfPlaceId));
                geoAddress.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                geoAddress.setShortName(cursor.isNull(indexOfShortName) ? null : cursor.getString(indexOfShortName));
                geoAddress.setType(cursor.isNull(indexOfType) ? null : cursor.getString(indexOfType));
                geoAddress.setPlaceTypeStrings(this.__typeConverters.stringListFromJson(cursor.isNull(indexOfPlaceTypeStrings) ? null : cursor.getString(indexOfPlaceTypeStrings)));
                geoAddress.setUpdatedTime(cursor.getLong(indexOfUpdatedTime));
                geoAddress.setProperties(this.__typeConverters.propertiesFromJson(cursor.isNull(indexOfProperties) ? null : cursor.getString(indexOfProperties)));
                geoAddress.setDropoffOption(cursor.isNull(indexOfDropoffOption) ? null : cursor.getString(indexOfDropoffOption));
                if (!cursor.isNull(indexOfDeliveryNote)) {
                    deliveryNote = cursor.getString(indexOfDeliveryNote);
                }
                geoAddress.setDeliveryNote(deliveryNote);
                geoAddress.setGeoLocation(geoLocation);
                addresses.add(geoAddress);
            }
            // Closed and released before returning, as in getAll; the catch repeats both steps and
            // rethrows.
            cursor.close();
            query.release();
            return addresses;
        } catch (Throwable throwable) {
            cursor.close();
            query.release();
            throw throwable;
        }
    }

    /**
     * Writes one address through the INSERT OR REPLACE adapter in its own transaction, so a
     * failure during binding or execution rolls back and leaves the table as it was.
     */
    @Override
    public void insert(GeoAddress geoAddress) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGeoAddress.insert(geoAddress);
            // Skipped when the adapter throws, so the transaction then ends without committing.
            this.__db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, which commits only if it was marked successful above.
            this.__db.endTransaction();
        }
    }
}
