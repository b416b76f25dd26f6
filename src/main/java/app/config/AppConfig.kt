/*
 * Loads a bundled JSON resource of keyed on/off entries into three cached collections the first
 * time fail reasons are requested. getFailedReasons turns the fail-reason entries into two
 * parallel display lists, using string arrays and a remote flag. It does this work on the IO
 * dispatcher and hands the results back on Main. The companion forwards many static accessor names
 * and localization checks to Settings.current, and SupportChat reads its three chat keys from the
 * same place.
 */
package app.config

import android.content.Context
import app.dialog.RemoteConfig
import com.garrefen.supplier.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppConfig @Inject constructor(private val context: Context) {

    private var moreConfigs: Map<String, ConfigItem>? = null
    private var failReasons: List<ConfigItem>? = null
    private var cancelReasons: List<ConfigItem>? = null

    /**
     * Fills the three fields in order. Any exception, such as a missing array or a wrongly typed
     * field, is printed and skips the assignments after it. For example, if "fail_reason" is
     * absent, moreConfigs is set while failReasons and cancelReasons stay null. The stream is
     * closed in finally either way.
     */
    private fun loadConfig() {
        val inputStream = context.resources.openRawResource(R.raw.appconfig)
        try {
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val jsonObj = JsonParser.parseReader(reader).asJsonObject

            moreConfigs = parseConfigMap(jsonObj, "more")
            failReasons = parseReasons(jsonObj, "fail_reason")
            cancelReasons = parseReasons(jsonObj, "cancel_reason")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps the JSON array order, which getFailedReasons depends on to pair entries with
     * string-array indexes. Each element needs a string "key" and a boolean "enable", otherwise
     * the exception reaches loadConfig.
     */
    private fun parseReasons(obj: JsonObject, key: String): List<ConfigItem> {
        return obj.getAsJsonArray(key).map {
            val jObj = it.asJsonObject
            ConfigItem(jObj.get("key").asString, jObj.get("enable").asBoolean)
        }
    }

    private fun parseConfigMap(obj: JsonObject, key: String): Map<String, ConfigItem> {
        val map = HashMap<String, ConfigItem>()
        obj.getAsJsonArray(key).forEach {
            val jObj = it.asJsonObject
            val key = jObj.get("key").asString
            // When keys repeat, the later element overwrites the earlier one in the map.
            map[key] = ConfigItem(key, jObj.get("enable").asBoolean)
        }
        return map
    }

    /**
     * Loads the config only while failReasons is still null, so a failed load is retried on the
     * next call. If it stays null, the callback receives two empty lists.
     */
    suspend fun getFailedReasons(callback: (List<String>, List<String>) -> Unit) {
        withContext(Dispatchers.IO) {
            if (failReasons == null) loadConfig()
            val arrayByCSR = context.resources.getStringArray(R.array.fail_comments)
            val arrayByExpress = context.resources.getStringArray(R.array.fail_comments_key)
            val listByCSR = ArrayList<String>()
            val listByExpress = ArrayList<String>()
            // Config entries line up by index with the string arrays
            failReasons?.forEachIndexed { i, item ->
                if (item.isEnabled()) {
                    // For the covid key, the CSR list gets the entry only when the remote flag is
                    // true, while the express list always gets the CSR-variant string. With the
                    // flag false, enabled entries [x, impacted_by_covid_19] yield one CSR item and
                    // two express items.
                    when (item.getKey()) {
                        "impacted_by_covid_19" -> {
                            if (RemoteConfig.getBoolean("supplier_show_covid_reason")) {
                                listByCSR.add(context.getString(R.string.impacted_by_covid_19))
                            }
                            listByExpress.add(context.getString(R.string.impacted_by_covid_19_for_csr))
                        }
                        else -> {
                            // Disabled entries are skipped but still use up their index i, so the
                            // arrays must hold one string per config entry, enabled or not.
                            listByCSR.add(arrayByCSR[i])
                            listByExpress.add(arrayByExpress[i])
                        }
                    }
                }
            }
            // The callback runs on the main thread so it can touch views.
            withContext(Dispatchers.Main) {
                callback.invoke(listByCSR, listByExpress)
            }
        }
    }

    /** The support-chat keys (FreshchatManager reads AppConfig.FRESHCHAT.config). */
    class SupportChat {
        class Keys(val appId: String, val appKey: String, val domain: String)
        /**
         * Builds a new Keys from three Settings values on every read, so it always reflects the
         * current Settings.
         */
        val config get() = Settings.current.let { Keys(it.value("key.freshchat_app_id"), it.value("key.freshchat_app_key"), it.value("key.freshchat_domain")) }
    }

    companion object {
        @JvmField val FRESHCHAT = SupportChat()

        /**
         * Reads Settings.current on each access rather than caching it.
         */
        private val settings get() = Settings.current

        // The callers reach the one Settings under these names.
        @JvmStatic fun instance() = settings
        @JvmStatic fun getInstance() = settings
        @JvmStatic fun get() = settings
        @JvmStatic fun getConfig() = settings
        @JvmStatic fun getConfigInstance() = settings
        @JvmStatic fun fromBuild() = settings
        @JvmStatic fun getEnvironment() = settings

        @JvmStatic fun isAL() = settings.flag("build.al")

        @JvmStatic fun isLocalizationEnabled() = settings.flag("localization.enabled")
        /**
         * These four aliases all return the same "localization.enabled" flag.
         */
        @JvmStatic fun isMultiLanguageEnabled() = isLocalizationEnabled()
        @JvmStatic fun isLanguageOverrideEnabled() = isLocalizationEnabled()
        @JvmStatic fun isLocaleOverrideEnabled() = isLocalizationEnabled()
        @JvmStatic fun shouldApplyLocale() = isLocalizationEnabled()
    }
}
