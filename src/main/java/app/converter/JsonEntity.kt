package app.converter

import org.json.JSONException
import org.json.JSONObject

/**
 * Interface for objects that can be cached as JSON.
 *
 * @see ObjectCache
 */
interface JsonEntity {
    /**
     * The objectId associated with this object.
     */
    fun getJSONObjectId(): String?

    fun setJSONObjectId(id: String)

    /**
     * Defines how this JSONObject needs to be cached
     *
     * @return instance of the JSONObject constructing this JsonEntity.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject

    /**
     * Defines how a JSONObject needs to be parsed
     *
     * @param json JSON representation of the JsonEntity instance
     * @throws Exception When the JSON parameter cannot be parsed
     */
    @Throws(Exception::class)
    fun parse(json: JSONObject): JsonEntity?
}
