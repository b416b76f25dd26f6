/*
 * Holds one message exchanged with the server: a numeric service id, a raw byte payload with its
 * length, and the JSON object parsed from it. Incoming packets are decoded lazily by parseData,
 * after which the typed accessors read fields; outgoing packets are built with put, which creates
 * the JSON object on first use. Every accessor falls back to a default or null while no JSON is
 * present.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataPacket {
    public static final byte[] HEADER = "ST".getBytes();

    public short serviceId = 0;
    public int dataLength = 0;
    public byte[] rawData = new byte[0];
    public JSONObject json = null;

    public String getStringOrDefault(String key, String defaultVal) {
        return this.json != null?this.json.optString(key, defaultVal):defaultVal;
    }

    public void parseData() {
        // Nothing is parsed when dataLength is zero, so json stays null and accessors return their
        // defaults. On malformed JSON the error is logged and json is left as it was.
        if(this.dataLength > 0) {
            try {
                this.json = new JSONObject(new String(this.rawData, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The fallback decodes the bytes with the platform default charset.
                try {
                    this.json = new JSONObject(new String(this.rawData));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void put(String key, Object value) {
        if(this.json == null) {
            this.json = new JSONObject();
        }

        try {
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * getBoolean, getInt and getString throw JSONException for a missing or mistyped key, while
     * the opt-style accessors return defaults instead.
     */
    public boolean getBoolean(String key) throws JSONException {
        return this.json != null?this.json.getBoolean(key):false;
    }

    public Object get(String key) {
        Object getData = null;

        try {
            // Returns null both when no JSON is present and when the key is missing, logging only
            // the latter.
            getData = this.json != null?this.json.get(key):null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getData;
    }

    public Integer getInt(String key) throws JSONException {
        return this.json != null?Integer.valueOf(this.json.getInt(key)):null;
    }

    public String getString(String key) throws JSONException {
        return this.json != null?this.json.getString(key):null;
    }

    public boolean getBoolOrFalse(String key) {
        return this.json != null?this.json.optBoolean(key, false):false;
    }

    public boolean optBool(String key) {
        return this.json != null?this.json.optBoolean(key):false;
    }

    public Integer getIntOrZero(String key) {
        return Integer.valueOf(this.json != null?this.json.optInt(key):0);
    }

    public JSONArray getJsonArray(String key) {
        return this.json != null?this.json.optJSONArray(key):null;
    }

    public JSONObject getJsonObject(String key) {
        return this.json != null?this.json.optJSONObject(key):null;
    }

    public long getLong(String key) {
        return this.json != null?this.json.optLong(key):0L;
    }

    public String getStringOrEmpty(String key) {
        return this.json != null?this.json.optString(key):"";
    }

    public String toString() {
        // Falls back to the raw bytes when nothing was parsed, and to the numeric id with an
        // unknown marker when the id is not in PacketType.typesById.
        String jsonStr = this.json == null?new String(this.rawData):this.json.toString();
        return PacketType.typesById.get(Integer.valueOf(this.serviceId)) != null?"Service=" + PacketType.typesById.get(Integer.valueOf(this.serviceId)) + " | DATA=" + jsonStr:"Service=" + this.serviceId + " (UNKNOW_PACKET) | DATA=" + jsonStr;
    }

    public DataPacket() {
        this.serviceId = 0;
        this.rawData = new byte[0];
        this.json = null;
    }

    public DataPacket(PacketType type) {
        this.serviceId = 0;
        this.rawData = new byte[0];
        this.json = null;
        this.serviceId = type.getId();
    }

    /**
     * dataLength keeps its field default of zero in every constructor.
     */
    public DataPacket(short serviceId) {
        this.rawData = new byte[0];
        this.json = null;
        this.serviceId = serviceId;
    }
}
