/*
 * Stores IncentiveAreas records in the incentiveareas table of a Room database and reads one back.
 * The constructor prepares an INSERT OR REPLACE adapter and a shared DELETE statement; insert and
 * clear each run in their own transaction, and getFirst maps at most one row. The surges field
 * passes through Converters as a string, while interval, id and current are stored as plain
 * integers.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.garrefen.library.model.IncentiveAreas;

import java.util.Collections;
import java.util.List;

import app.converter.Converters;
import dao.IncentiveAreasDao;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class IncentiveAreasDao_Impl implements IncentiveAreasDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<IncentiveAreas> __insertionAdapterOfIncentiveAreas;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final Converters __typeConverters = new Converters();

    public IncentiveAreasDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfIncentiveAreas = new EntityInsertionAdapter<IncentiveAreas>(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so getId() 0 stores NULL while getId() 7
                // stores 7; placeholders follow the listed column order.
                return "INSERT OR REPLACE INTO `IncentiveAreas` (`surges`,`interval`,`id`,`current`) VALUES (?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IncentiveAreas IncentiveAreas) {
                // Surges go through the converter, and a null result leaves column 1 NULL.
                String fromArrayList = IncentiveAreasDao_Impl.this.__typeConverters.demandSurgesToJson(IncentiveAreas.getSurges());
                if (fromArrayList == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromArrayList);
                }
                statement.bindLong(2, IncentiveAreas.getInterval());
                statement.bindLong(3, IncentiveAreas.getId());
                statement.bindLong(4, IncentiveAreas.getCurrent());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM incentiveareas";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Empties the table in one transaction, and the borrowed statement is returned in finally even
     * if the delete fails.
     */
    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    /**
     * Returns one row, or null for an empty table; with no ORDER BY, the query does not determine
     * which row SQLite returns.
     */
    @Override
    public IncentiveAreas getFirst() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM incentiveareas LIMIT 1", 0);
        this.__db.assertNotSuspendingTransaction();
        IncentiveAreas incentiveAreas = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfSurges = CursorUtil.getColumnIndexOrThrow(cursor, "surges");
            int indexOfInterval = CursorUtil.getColumnIndexOrThrow(cursor, "interval");
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfCurrent = CursorUtil.getColumnIndexOrThrow(cursor, "current");
            if (cursor.moveToFirst()) {
                String surgesJson = cursor.isNull(indexOfSurges) ? null : cursor.getString(indexOfSurges);
                // interval and id go to the constructor and current is set afterwards; the integer
                // columns are read with no null check.
                incentiveAreas = new IncentiveAreas(this.__typeConverters.demandSurgesFromJson(surgesJson), cursor.getInt(indexOfInterval), cursor.getInt(indexOfId));
                incentiveAreas.setCurrent(cursor.getInt(indexOfCurrent));
            }
            return incentiveAreas;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts one record in its own transaction, which rolls back if the adapter throws.
     */
    @Override
    public void insert(IncentiveAreas IncentiveAreas) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfIncentiveAreas.insert(IncentiveAreas);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
