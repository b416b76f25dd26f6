/*
 * Stores string values in one private SharedPreferences file through a shared instance. The first
 * getInstance call creates the instance and sets the static preferences and editor, which all
 * later calls share; the instance methods read those statics, so getInstance must run before any
 * of them. Writes use commit, which saves before returning, and token and status pairs are saved
 * together as one JSON string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage SharedPreferences
 */

public final class SharedPrefsManager {
    public static SharedPreferences.Editor editor;
    public static SharedPrefsManager instance;
    public static SharedPreferences prefs;

    public static Object lock = new Object();

    /**
     * Only the first caller's context is used to open the file; contexts passed in later calls are
     * ignored.
     */
    public static SharedPrefsManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new SharedPrefsManager();
                prefs = context.getSharedPreferences("com.milatro.android.sdk", Context.MODE_PRIVATE);
                editor = prefs.edit();
            }
            return instance;
        }
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public final String getValue(String key) {
        return prefs.getString(key, null);
    }

    public final void save(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Writes a JSON object with token and status fields under the key; if building it fails, null
     * is written under the key instead.
     */
    public final void saveTokenStatus(String key, String token, String status) {
        JSONObject obj = new JSONObject();
        String value;
        try {
            obj.put("token", token);
            obj.put("status", status);
            value = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            value = null;
        }
        editor.putString(key, value);
        editor.commit();
    }
}
