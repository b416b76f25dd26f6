package app.converter

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * Class for caching [JsonEntity] objects locally in a SQLite database.
 *
 * @see JsonEntity
 */
@Suppress("unused")
class ObjectCache(private val context: Context) {
    private var dbHelper: DatabaseHelper? = null
    private var database: SQLiteDatabase? = null

    /**
     * Saves <code>JsonEntity</code> to the database.
     *
     * @param jsonEntity The JsonEntity to be saved to the database
     * @return number of updated rows, the new row id, or <code>-1</code> if saving failed
     */
    fun save(jsonEntity: JsonEntity): Long {
        var rowId: Long = -1
        try {
            val values = ContentValues().apply {
                put("object_id", jsonEntity.getJSONObjectId())
                put("_class", jsonEntity::class.java.name)
                put("json", jsonEntity.toJSON().toString())
                put("time", System.currentTimeMillis())
            }
            // Update first on the (object_id, _class) key; insert only when no row matched, so the
            // result is 1 for an update or the new row id for an insert.
            rowId = database!!.update(
                "cache", values,
                "object_id = ? and _class = ?", arrayOf(jsonEntity.getJSONObjectId(), jsonEntity.javaClass.name)
            ).toLong()
            rowId = if (rowId == 0L) {
                database!!.insert("cache", null, values)
            } else {
                rowId
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a call before open, returns -1.
            rowId = -1
        }
        return rowId
    }

    /**
     * Clears all rows within the database.
     */
    fun clear() {
        try {
            // Failures, including a missing open, are silently ignored.
            database!!.delete("cache", null, null)
        } catch (e: Exception) {
        }
    }

    /**
     * Closes/disconnects database.<br></br>
     * This method is used when the database connection/instance is no longer needed.
     */
    fun close() {
        // Requires open to have been called.
        dbHelper!!.close()
    }

    /**
     * Loads a specified JsonEntity from database by its objectId.
     *
     * @param objectId The object id of JsonEntity to find
     * @param className The class name of the JsonEntity
     * @return Instance of a JsonEntity, or null if it was not found or could not be loaded
     */
    @Throws(SQLException::class)
    fun load(objectId: String, className: String): JsonEntity? {
        val cursor =
            database!!.query(true, "cache", arrayOf("object_id", "_class", "json", "time"), "object_id = ? and _class = ?",
                arrayOf(objectId, className), null, null, null, null)
        // The composite key allows at most one row, so moveToLast reads that row.
        if (cursor != null && cursor.moveToLast()) {
            val clsName = cursor.getString(1)
            try {
                // The stored class must have a public no-arg constructor.
                val c = Class.forName(clsName)
                val jsonEntity = c.newInstance() as JsonEntity
                jsonEntity.parse(JSONObject(cursor.getString(2)))
                // Set after parse so the stored id wins over anything parse assigned.
                jsonEntity.setJSONObjectId(cursor.getString(0))
                cursor.close()
                return jsonEntity
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached when nothing matched or loading failed.
        cursor!!.close()
        return null
    }

    /**
     * Opens database connection/instance
     * <br></br><br></br>This method needs to always be called before attempting to access the database.
     *
     * @return current instance of the ObjectCache
     */
    @Throws(SQLException::class)
    fun open(): ObjectCache {
        dbHelper = DatabaseHelper(context)
        // May create or upgrade the schema on first access.
        database = dbHelper!!.writableDatabase
        return this
    }

    /**
     * SQL helper class which creates and updates database and tables
     *
     */
    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "app_cache", null, version) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("create table cache (object_id text, _class text not null," +
                    "json text not null, time integer not null, PRIMARY KEY (object_id, _class));")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Raising the version discards all cached rows.
            db.execSQL("DROP TABLE IF EXISTS cache")
            onCreate(db)
        }

        companion object {
            /**
             * Version of the caching database.
             * This value needs manual incrementing when database tables change.
             */
            private const val version = 16
        }
    }

    companion object
}
