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
import unnamed.i4$c;
import unnamed.i4$d;
import unnamed.s4$o;

/**
 * Room DAO for the GeoAddress table. The GeoLocation is stored inline as the eleven location_
 * columns. The place type list and the properties are stored as JSON text through Converters.
 */
public final class GeoAddressDao_Impl implements GeoAddressDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GeoAddress> __insertionAdapterOfGeoAddress;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final Converters __typeConverters = new Converters();

    public GeoAddressDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfGeoAddress = new EntityInsertionAdapter<GeoAddress>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that conflicts on a key instead of failing.
                // The 24 placeholders follow this column order, and bind uses indices 1 to 24 in
                // the same order. Adding a column means updating this list, bind and all three
                // readers together.
                return "INSERT OR REPLACE INTO `GeoAddress` (`formattedAddress`,`sublocalityLevel1`,`administrativeAreaLevel2`,`administrativeAreaLevel1`,`placeId`,`name`,`shortName`,`type`,`placeTypeStrings`,`updatedTime`,`properties`,`mDropoffOption`,`deliveryNote`,`location_latitude`,`location_longitude`,`location_longitudeAdmin`,`location_preLatitude`,`location_preLongitude`,`location_address`,`location_id`,`location_weight`,`location_time`,`location_accuracy`,`location_subStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(s4$o statement, GeoAddress geoAddress) {
                if (geoAddress.getFormattedAddress() == null) {
                    statement.L0(1);
                } else {
                    statement.k0(1, geoAddress.getFormattedAddress());
                }
                if (geoAddress.getSublocalityLevel1() == null) {
                    statement.L0(2);
                } else {
                    statement.k0(2, geoAddress.getSublocalityLevel1());
                }
                if (geoAddress.getAdministrativeAreaLevel2() == null) {
                    statement.L0(3);
                } else {
                    statement.k0(3, geoAddress.getAdministrativeAreaLevel2());
                }
                if (geoAddress.getAdministrativeAreaLevel1() == null) {
                    statement.L0(4);
                } else {
                    statement.k0(4, geoAddress.getAdministrativeAreaLevel1());
                }
                if (geoAddress.getPlaceId() == null) {
                    statement.L0(5);
                } else {
                    statement.k0(5, geoAddress.getPlaceId());
                }
                if (geoAddress.getName() == null) {
                    statement.L0(6);
                } else {
                    statement.k0(6, geoAddress.getName());
                }
                if (geoAddress.getShortName() == null) {
                    statement.L0(7);
                } else {
                    statement.k0(7, geoAddress.getShortName());
                }
                if (geoAddress.getType() == null) {
                    statement.L0(8);
                } else {
                    statement.k0(8, geoAddress.getType());
                }
                // The type list is written as JSON text. A null result from the converter leaves
                // column 9 empty rather than writing text.
                String fromArrayList = GeoAddressDao_Impl.this.__typeConverters.stringListToJson(geoAddress.getPlaceTypeStrings());
                if (fromArrayList == null) {
                    statement.L0(9);
                } else {
                    statement.k0(9, fromArrayList);
                }
                // updatedTime has no null branch. getRecent and findByFormattedAddress sort on it.
                statement.w0(10, geoAddress.getUpdatedTime());
                String propertiesToJson = GeoAddressDao_Impl.this.__typeConverters.propertiesToJson(geoAddress.getProperties());
                if (propertiesToJson == null) {
                    statement.L0(11);
                } else {
                    statement.k0(11, propertiesToJson);
                }
                if (geoAddress.getDropoffOption() == null) {
                    statement.L0(12);
                } else {
                    statement.k0(12, geoAddress.getDropoffOption());
                }
                if (geoAddress.getDeliveryNote() == null) {
                    statement.L0(13);
                } else {
                    statement.k0(13, geoAddress.getDeliveryNote());
                }
                // A present location writes all of columns 14 to 24. Its numeric fields have no
                // null check, so a stored location always has its numeric columns set. The readers
                // rebuild it on that basis.
                GeoLocation geoLocation = geoAddress.getGeoLocation();
                if (geoLocation != null) {
                    statement.u(14, geoLocation.getLatitude());
                    statement.u(15, geoLocation.getLongitude());
                    statement.u(16, geoLocation.getLongitudeAdmin());
                    statement.u(17, geoLocation.getPreLatitude());
                    statement.u(18, geoLocation.getPreLongitude());
                    if (geoLocation.getAddress() == null) {
                        statement.L0(19);
                    } else {
                        statement.k0(19, geoLocation.getAddress());
                    }
                    if (geoLocation.getId() == null) {
                        statement.L0(20);
                    } else {
                        statement.k0(20, geoLocation.getId());
                    }
                    statement.u(21, geoLocation.getWeight());
                    statement.w0(22, geoLocation.getTime());
                    statement.u(23, geoLocation.getAccuracy());
                    if (geoLocation.getSubStatus() == null) {
                        statement.L0(24);
                    } else {
                        statement.k0(24, geoLocation.getSubStatus());
                    }
                } else {
                    // A null location clears all eleven location columns. This is how the readers
                    // turn it back into null: they rebuild a GeoLocation only when at least one
                    // location_ column is set. These eleven indices must stay in step with the
                    // non-null branch above.
                    statement.L0(14);
                    statement.L0(15);
                    statement.L0(16);
                    statement.L0(17);
                    statement.L0(18);
                    statement.L0(19);
                    statement.L0(20);
                    statement.L0(21);
                    statement.L0(22);
                    statement.L0(23);
                    statement.L0(24);
                }
            }
        };
        // One shared statement is reused for every clear() call. It removes all rows, not only
        // matching ones.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM geoaddress";
            }
        };
    }

    /**
     * Returns an empty list. The Converters used here is created directly as a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        // The statement is acquired before the transaction starts. The finally block releases it
        // after endTransaction, so it goes back even if the delete throws. Without
        // setTransactionSuccessful the delete would be rolled back.
        this.__db.assertNotSuspendingTransaction();
        s4$o acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            acquire.p();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    @Override
    public GeoAddress findByFormattedAddress(String formattedAddress) {
        // The argument is matched with LIKE, so any % or _ in it acts as a wildcard. Without
        // wildcards it behaves as an equality test that ignores ASCII case. Rows come newest first
        // and at most five are fetched, but only the first is read: the most recently updated
        // match. A null argument makes LIKE yield NULL, so no row matches and the method returns
        // null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM geoaddress WHERE formattedAddress LIKE ? ORDER BY updatedTime DESC LIMIT 5 ", 1);
        if (formattedAddress == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, formattedAddress);
        }
        this.__db.assertNotSuspendingTransaction();
        GeoAddress geoAddress = null;
        Cursor cursor = i4$d.b(this.__db, query, false, null);
        try {
            // Column positions are looked up by name once per cursor and reused for every field
            // read below.
            int indexOfFormattedAddress = i4$c.e(cursor, "formattedAddress");
            int indexOfSublocalityLevel1 = i4$c.e(cursor, "sublocalityLevel1");
            int indexOfAdministrativeAreaLevel2 = i4$c.e(cursor, "administrativeAreaLevel2");
            int indexOfAdministrativeAreaLevel1 = i4$c.e(cursor, "administrativeAreaLevel1");
            int indexOfPlaceId = i4$c.e(cursor, "placeId");
            int indexOfName = i4$c.e(cursor, "name");
            int indexOfShortName = i4$c.e(cursor, "shortName");
            int indexOfType = i4$c.e(cursor, "type");
            int indexOfPlaceTypeStrings = i4$c.e(cursor, "placeTypeStrings");
            int indexOfUpdatedTime = i4$c.e(cursor, "updatedTime");
            int indexOfProperties = i4$c.e(cursor, "properties");
            int indexOfDropoffOption = i4$c.e(cursor, "mDropoffOption");
            int indexOfDeliveryNote = i4$c.e(cursor, "deliveryNote");
            int indexOfLatitude = i4$c.e(cursor, "location_latitude");
            int indexOfLongitude = i4$c.e(cursor, "location_longitude");
            int indexOfLongitudeAdmin = i4$c.e(cursor, "location_longitudeAdmin");
            int indexOfPreLatitude = i4$c.e(cursor, "location_preLatitude");
            int indexOfPreLongitude = i4$c.e(cursor, "location_preLongitude");
            int indexOfAddress = i4$c.e(cursor, "location_address");
            int indexOfId = i4$c.e(cursor, "location_id");
            int indexOfWeight = i4$c.e(cursor, "location_weight");
            int indexOfTime = i4$c.e(cursor, "location_time");
            int indexOfAccuracy = i4$c.e(cursor, "location_accuracy");
            int indexOfSubStatus = i4$c.e(cursor, "location_subStatus");
            // Only the first row is used. An empty result leaves geoAddress null.
            if (cursor.moveToFirst()) {
                GeoLocation geoLocation = null;
                // The embedded location exists only if at least one of its columns is set
                if (!cursor.isNull(indexOfLatitude) || !cursor.isNull(indexOfLongitude) || !cursor.isNull(indexOfLongitudeAdmin) || !cursor.isNull(indexOfPreLatitude) || !cursor.isNull(indexOfPreLongitude) || !cursor.isNull(indexOfAddress) || !cursor.isNull(indexOfId) || !cursor.isNull(indexOfWeight) || !cursor.isNull(indexOfTime) || !cursor.isNull(indexOfAccuracy) || !cursor.isNull(indexOfSubStatus)) {
                    geoLocation = new GeoLocation();
                    // Numeric location fields are read without null checks, unlike the string
                    // fields. Only the string fields keep null.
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
                GeoAddress found = new GeoAddress();
                found.setFormattedAddress(cursor.isNull(indexOfFormattedAddress) ? null : cursor.getString(indexOfFormattedAddress));
                found.setSublocalityLevel1(cursor.isNull(indexOfSublocalityLevel1) ? null : cursor.getString(indexOfSublocalityLevel1));
                found.setAdministrativeAreaLevel2(cursor.isNull(indexOfAdministrativeAreaLevel2) ? null : cursor.getString(indexOfAdministrativeAreaLevel2));
                found.setAdministrativeAreaLevel1(cursor.isNull(indexOfAdministrativeAreaLevel1) ? null : cursor.getString(indexOfAdministrativeAreaLevel1));
                found.setPlaceId(cursor.isNull(indexOfPlaceId) ? null : cursor.getString(indexOfPlaceId));
                found.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                found.setShortName(cursor.isNull(indexOfShortName) ? null : cursor.getString(indexOfShortName));
                found.setType(cursor.isNull(indexOfType) ? null : cursor.getString(indexOfType));
                String placeTypeStringsJson = cursor.isNull(indexOfPlaceTypeStrings) ? null : cursor.getString(indexOfPlaceTypeStrings);
                // The converter receives null when the column is empty, not an empty string.
                found.setPlaceTypeStrings(this.__typeConverters.stringListFromJson(placeTypeStringsJson));
                found.setUpdatedTime(cursor.getLong(indexOfUpdatedTime));
                String propertiesJson = cursor.isNull(indexOfProperties) ? null : cursor.getString(indexOfProperties);
                found.setProperties(this.__typeConverters.propertiesFromJson(propertiesJson));
                found.setDropoffOption(cursor.isNull(indexOfDropoffOption) ? null : cursor.getString(indexOfDropoffOption));
                found.setDeliveryNote(cursor.isNull(indexOfDeliveryNote) ? null : cursor.getString(indexOfDeliveryNote));
                found.setGeoLocation(geoLocation);
                geoAddress = found;
            }
            // On success, the cursor is closed and the query released before returning.
            cursor.close();
            query.release();
            return geoAddress;
        } catch (Throwable throwable) {
            // The error path closes and releases the same way, then rethrows the original
            // throwable unchanged.
            cursor.close();
            query.release();
            throw throwable;
        }
    }

    @Override
    public List<GeoAddress> getAll() {
        // No ORDER BY, so row order is whatever SQLite returns. An empty table gives an empty
        // list, never null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM geoaddress", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = i4$d.b(this.__db, query, false, null);
        try {
            int indexOfFormattedAddress = i4$c.e(cursor, "formattedAddress");
            int indexOfSublocalityLevel1 = i4$c.e(cursor, "sublocalityLevel1");
            int indexOfAdministrativeAreaLevel2 = i4$c.e(cursor, "administrativeAreaLevel2");
            int indexOfAdministrativeAreaLevel1 = i4$c.e(cursor, "administrativeAreaLevel1");
            int indexOfPlaceId = i4$c.e(cursor, "placeId");
            int indexOfName = i4$c.e(cursor, "name");
            int indexOfShortName = i4$c.e(cursor, "shortName");
            int indexOfType = i4$c.e(cursor, "type");
            int indexOfPlaceTypeStrings = i4$c.e(cursor, "placeTypeStrings");
            int indexOfUpdatedTime = i4$c.e(cursor, "updatedTime");
            int indexOfProperties = i4$c.e(cursor, "properties");
            int indexOfDropoffOption = i4$c.e(cursor, "mDropoffOption");
            int indexOfDeliveryNote = i4$c.e(cursor, "deliveryNote");
            int indexOfLatitude = i4$c.e(cursor, "location_latitude");
            int indexOfLongitude = i4$c.e(cursor, "location_longitude");
            int indexOfLongitudeAdmin = i4$c.e(cursor, "location_longitudeAdmin");
            int indexOfPreLatitude = i4$c.e(cursor, "location_preLatitude");
            int indexOfPreLongitude = i4$c.e(cursor, "location_preLongitude");
            int indexOfAddress = i4$c.e(cursor, "location_address");
            int indexOfId = i4$c.e(cursor, "location_id");
            int indexOfWeight = i4$c.e(cursor, "location_weight");
            int indexOfTime = i4$c.e(cursor, "location_time");
            int indexOfAccuracy = i4$c.e(cursor, "location_accuracy");
            int indexOfSubStatus = i4$c.e(cursor, "location_subStatus");
            // The list is presized to the row count, since every row adds one entry.
            ArrayList<GeoAddress> addresses = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GeoLocation geoLocation = null;
                // Same rule as in findByFormattedAddress: any non-null location column means a
                // GeoLocation is built.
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
                geoAddress.setPlaceTypeStrings(this.__typeConverters.stringListFromJson(cursor.isNull(indexOfPlaceTypeStrings) ? null : cursor.getString(indexOfPlaceTypeStrings)));
                geoAddress.setUpdatedTime(cursor.getLong(indexOfUpdatedTime));
                geoAddress.setProperties(this.__typeConverters.propertiesFromJson(cursor.isNull(indexOfProperties) ? null : cursor.getString(indexOfProperties)));
                geoAddress.setDropoffOption(cursor.isNull(indexOfDropoffOption) ? null : cursor.getString(indexOfDropoffOption));
                geoAddress.setDeliveryNote(cursor.isNull(indexOfDeliveryNote) ? null : cursor.getString(indexOfDeliveryNote));
                geoAddress.setGeoLocation(geoLocation);
                addresses.add(geoAddress);
            }
            cursor.close();
            query.release();
            return addresses;
        } catch (Throwable throwable) {
            cursor.close();
            query.release();
            throw throwable;
        }
    }

    @Override
    public List<GeoAddress> getRecent() {
        // Returns up to five rows, most recently updated first. Rows with equal updatedTime come
        // in no fixed order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM geoaddress ORDER BY updatedTime DESC LIMIT 5", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = i4$d.b(this.__db, query, false, null);
        try {
            int indexOfFormattedAddress = i4$c.e(cursor, "formattedAddress");
            int indexOfSublocalityLevel1 = i4$c.e(cursor, "sublocalityLevel1");
            int indexOfAdministrativeAreaLevel2 = i4$c.e(cursor, "administrativeAreaLevel2");
            int indexOfAdministrativeAreaLevel1 = i4$c.e(cursor, "administrativeAreaLevel1");
            int indexOfPlaceId = i4$c.e(cursor, "placeId");
            int indexOfName = i4$c.e(cursor, "name");
            int indexOfShortName = i4$c.e(cursor, "shortName");
            int indexOfType = i4$c.e(cursor, "type");
            int indexOfPlaceTypeStrings = i4$c.e(cursor, "placeTypeStrings");
            int indexOfUpdatedTime = i4$c.e(cursor, "updatedTime");
            int indexOfProperties = i4$c.e(cursor, "properties");
            int indexOfDropoffOption = i4$c.e(cursor, "mDropoffOption");
            int indexOfDeliveryNote = i4$c.e(cursor, "deliveryNote");
            int indexOfLatitude = i4$c.e(cursor, "location_latitude");
            int indexOfLongitude = i4$c.e(cursor, "location_longitude");
            int indexOfLongitudeAdmin = i4$c.e(cursor, "location_longitudeAdmin");
            int indexOfPreLatitude = i4$c.e(cursor, "location_preLatitude");
            int indexOfPreLongitude = i4$c.e(cursor, "location_preLongitude");
            int indexOfAddress = i4$c.e(cursor, "location_address");
            int indexOfId = i4$c.e(cursor, "location_id");
            int indexOfWeight = i4$c.e(cursor, "location_weight");
            int indexOfTime = i4$c.e(cursor, "location_time");
            int indexOfAccuracy = i4$c.e(cursor, "location_accuracy");
            int indexOfSubStatus = i4$c.e(cursor, "location_subStatus");
            ArrayList<GeoAddress> addresses = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GeoLocation geoLocation = null;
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
                // This is declared inside the loop, so each row starts from null. A row whose note
                // column is empty keeps that null.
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
            cursor.close();
            query.release();
            return addresses;
        } catch (Throwable throwable) {
            cursor.close();
            query.release();
            throw throwable;
        }
    }

    @Override
    public void insert(GeoAddress geoAddress) {
        // Each insert runs in its own transaction. A failure inside the adapter skips
        // setTransactionSuccessful, so nothing from the call is kept.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGeoAddress.insert(geoAddress);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
