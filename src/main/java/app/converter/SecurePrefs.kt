package app.converter

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.util.Logger
import com.garrefen.library.BaseApplication
import java.security.KeyStore

class SecurePrefs {

    private var preferences: SharedPreferences
    private val application = BaseApplication.getInstance()

    init {
        // If the encrypted file or its key cannot be opened, both are wiped and creation retried
        // once; a second failure falls back to the plain file, and previously encrypted values are
        // lost.
        preferences = try {
            createPreferences()
        } catch (e: Exception) {
            e.printStackTrace()
            // Reset the encrypted preferences and their key before retrying
            clearEncryptedPrefs()

            try {
                // retry
                createPreferences()
            } catch (e: Exception) {
                // fall back to plain shared preferences
                BaseApplication.getInstance().getSharedPreferences(
                    VALUE_SHARED_PREFS_NAME, Context.MODE_PRIVATE
                )
            }
        }

        // Must run after preferences is assigned, since the migration copies into it.
        migrateOldPreferences()
    }

    private fun createPreferences(): SharedPreferences {
        // EncryptedSharedPreferences needs API 23.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EncryptedSharedPreferences.create(
                BaseApplication.getInstance(),
                VALUE_ENCRYPTED_SHARED_PREFS_NAME,
                MasterKey.Builder(BaseApplication.getInstance())
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } else {
            // Plain preferences below API 23
            BaseApplication.getInstance().getSharedPreferences(
                VALUE_SHARED_PREFS_NAME, Context.MODE_PRIVATE
            )
        }
    }

    private fun clearEncryptedPrefs() {
        try {
            // clear
            BaseApplication.getInstance().getSharedPreferences(
                VALUE_ENCRYPTED_SHARED_PREFS_NAME, Context.MODE_PRIVATE
            ).edit().clear().apply()

            // clear key too
            KeyStore.getInstance("AndroidKeyStore").apply {
                // AndroidKeyStore must be loaded before entries can be deleted.
                load(null)
                deleteEntry(VALUE_MASTER_KEY_ALIAS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Moves data from the default shared preferences into the new preferences once
    private fun migrateOldPreferences() {
        try {
            val pref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance())

            // get all older preferences
            val oldData = pref.all
            // Runs once: the flag is written to the old defaults after they are cleared, so it
            // survives and stops later copies.
            if (oldData.isNotEmpty() && !pref.getBoolean(PREF_IS_MIGRATED_DATA, false)) {
                Logger.log(VALUE_TAG_SHARED_PREFS, "Copying old data to new preferences")
                // copy old prefs to the new prefs
                pref.copyPreferences(preferences)
                // clear old prefs
                pref.clearPreferences()
                // Mark it as migrated, so that we wont migrate again
                pref.edit().putBoolean(PREF_IS_MIGRATED_DATA, true).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun SharedPreferences.clearPreferences() {
        edit {
            clear()
        }
    }

    fun SharedPreferences.copyPreferences(dest: SharedPreferences) {
        for ((key, value) in all.entries) {
            // Each value is committed in its own edit.
            dest.putValue(key, value)
        }
    }

    fun SharedPreferences.putValue(key: String, value: Any?) {
        // is String? also matches null, and putString with null removes the key.
        when (value) {
            is String? -> edit { putString(key, value) }
            is Int -> edit { putInt(key, value) }
            is Boolean -> edit { putBoolean(key, value) }
            is Float -> edit { putFloat(key, value) }
            is Long -> edit { putLong(key, value) }
            is Set<*> -> edit { putStringSet(key, value.filterIsInstance<String>().toSet()) }
            else -> Logger.log(VALUE_TAG_SHARED_PREFS, "Unsupported Type: $value")
        }
    }

    // and here are the default shared prefs methods provided for convenience

    @SuppressLint("CommitPrefEdits")
    fun getEditor(): SharedPreferences.Editor {
        // The caller must apply or commit the returned editor.
        return preferences.edit()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String? = null): String? {
        return preferences.getString(key, defValue)
    }

    fun getStringSet(key: String, defValue: Set<String>?): MutableSet<String>? {
        return preferences.getStringSet(key, defValue)
    }

    fun putInt(key: String, value: Int) {
        preferences.edit()
            .putInt(key, value)
            .apply()
    }

    fun putString(key: String, value: String?) {
        preferences.edit()
            .putString(key, value)
            .apply()
    }

    companion object {

        private var current: SecurePrefs? = null

        /**
         * The running application's store, built on first use (keystore setup and migration run
         * then); an application created later in the same process (a test's) gets its own.
         */
        val instance: SecurePrefs
            @Synchronized get() = current?.takeIf { it.application === BaseApplication.getInstance() }
                ?: SecurePrefs().also { current = it }

        private const val VALUE_ENCRYPTED_SHARED_PREFS_NAME = "encrypted_shared_prefs"

        // Used on older devices or when encrypted preferences cannot be created
        private const val VALUE_SHARED_PREFS_NAME = "normal_shared_prefs"

        /**
         * Must match the default alias MasterKey.Builder uses, since no alias is set here.
         */
        private const val VALUE_MASTER_KEY_ALIAS = "_androidx_security_master_key_"
        private const val VALUE_TAG_SHARED_PREFS = "SharedPreferences"

        // dont change this value.
        private const val PREF_IS_MIGRATED_DATA = "is_migrated_data"
    }
}
