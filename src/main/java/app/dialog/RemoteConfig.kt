/*
 * Registers default values for every Remote Config key the app uses, then fetches and activates
 * server values, and wraps the shared FirebaseRemoteConfig instance in typed getters.
 * setDefaultsAndFetch should run before the getters so that defaults are in place. Each getter
 * reads FirebaseRemoteConfig.getInstance() on every call, and this object keeps no state of its
 * own. Fetched values are seen only after activate succeeds; until then, or after a failed fetch,
 * getters return the defaults or earlier activated values. JSON settings are stored as strings and
 * parsed when requested.
 */
package app.dialog

import app.util.Logger2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.json.JSONArray
import org.json.JSONObject

object RemoteConfig {

    /** The object itself, for callers that reach it as RemoteConfig.instance. */
    val instance: RemoteConfig
        get() = this

    /**
     * Prints the fetch error's stack trace; the defaults and earlier activated values stay in
     * effect.
     */
    private fun logFetchFailure(it: Exception) {
        it.printStackTrace()
    }

    @JvmStatic
    fun setDefaultsAndFetch() {
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0).build()

        // Values mix Long, Int, Boolean, Double and String, so the map is typed Any and all of
        // them go through one setDefaultsAsync call.
        val defaults = HashMap<String, Any>()
        // The Long operand makes the multiplication Long, which gives 60000.
        defaults["in_app_location_update_interval"] = 60 * 1000L
        // The multiplication runs as Int and is then widened, giving 50000, which is far below Int
        // overflow.
        defaults["fetching_location_update_interval"] = (50 * 1000).toLong()
        defaults["driver_refresh_list_interval"] = 5000L
        defaults["driver_auto_complete_time"] = 10L
        defaults["driver_firebase_enable"] = false
        defaults["driver_help_spreedsheet_id"] = "YOUR_SPREADSHEET_ID"
        defaults["driver_trigger_location_interval"] = 300L
        defaults["android_supplier_min_version"] = 1L
        defaults["rebroadcast_interval"] = 300L
        defaults["driver_referral_value"] = 200000.0
        defaults["mystery_key"] = "YOUR_MYSTERY_KEY"
        defaults["supplier_topup_vnpay_des_en_us"] = ""
        defaults["supplier_topup_vnpay_des_vi_vn"] = ""
        defaults["supplier_topup_zalopay_des_en_us"] = ""
        defaults["supplier_topup_zalopay_des_vi_vn"] = ""
        defaults["supplier_recommend_via_socket"] = false
        defaults["supplier_require_call_log"] = false
        defaults["supplier_allow_driver_capture_on_failed_fd"] = false
        defaults["supplier_show_challenge"] = false
        // Int literal, unlike the Long numbers above.
        defaults["supplier_hub_min_version"] = 2
        defaults["supplier_optimize_earning_menu"] = false
        defaults["supplier_service_filter"] = true
        defaults["supplier_use_ekyc"] = false
        defaults["supplier_show_ranking"] = true
        defaults["supplier_show_floating_icon"] = true
        defaults["driver_bill_1220"] = false
        defaults["driver_shipping_fee_1220"] = false
        defaults["driver_bad_recipient"] = false
        defaults["driver_ekyc_instruction"] = true
        defaults["driver_training_playlist"] = "YOUR_PLAYLIST_ID"
        defaults["supplier_insurance"] = false
        defaults["supplier_show_covid_reason"] = false
        defaults["supplier_show_covid_cancel_reason"] = false
        defaults["supplier_barcode_url"] = ""
        defaults["supplier_show_lending"] = false
        defaults["supplier_show_optional_document"] = "{}"
        defaults["supplier_url_aln"] = ""
        // asKey returns the same text, so these keys equal their plain literals.
        defaults["driver_update_documents".asKey()] = false
        // Default JSON object with every document flag set to false, stored as a string and parsed
        // later by callers such as getJsonObject.
        defaults["supplier_update_docs_configuration".asKey()] =
            "{\"id_card\":false,\"family_register\":false,\"criminal_record\":false,\"vehicle_registration\":false,\"vehicle_photo\":false,\"driving_licence\":false,\"permanent_address\":false,\"vaccination_information\":false,\"covid_test_result\":false}"
        defaults["supplier_insurance_web_view".asKey()] = false
        defaults["supplier_payme_enable".asKey()] = false
        defaults["supplier_reimbursement_config".asKey()] = "{}"
        defaults["supplier_show_event_banner".asKey()] = "{}"
        // JSON array of help entries, each with a key and an enable flag, all enabled by default.
        defaults["supplier_help_section_ordering".asKey()] =
            "[{\"key\":\"help_report_order\",\"enable\":true},{\"key\":\"help_center\",\"enable\":true},{\"key\":\"help_mail\",\"enable\":true},{\"key\":\"help_chatbot\",\"enable\":true},{\"key\":\"help_call_center\",\"enable\":true}]"
        defaults["supplier_temp_items_enable".asKey()] = false
        defaults["supplier_uniform_detection_enable".asKey()] = false
        defaults["supplier_config_book_now".asKey()] =
            "{\"enable\":true,\"supplier_ids\":[],\"service_ids\":[]}"
        // Per-state trigger intervals, given as Int literals: offline 300, busy 20, online 30,
        // tracking order 5.
        defaults["driver_trigger_location_interval_offline".asKey()] = 300
        defaults["driver_trigger_location_interval_busy".asKey()] = 20
        defaults["driver_trigger_location_interval_online".asKey()] = 30
        defaults["driver_trigger_location_interval_tracking_order".asKey()] = 5
        defaults["supplier_config_heat_map_default".asKey()] = "{}"
        defaults["driver_tracking_packages".asKey()] = "[]"
        defaults["supplier_enable_incentive_section".asKey()] = "{}"

        // Registers the defaults without waiting for the task to finish before fetching.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
        // fetch only downloads values; activate in the success listener is what makes them visible
        // to the getters.
        FirebaseRemoteConfig.getInstance().fetch().addOnSuccessListener {
            FirebaseRemoteConfig.getInstance().activate()
        }.addOnFailureListener {
            logFetchFailure(it)
        }
    }

    @JvmStatic
    fun getInAppLocationUpdateInterval(): Long {
        return FirebaseRemoteConfig.getInstance()
            .getLong("in_app_location_update_interval")
    }

    @JvmStatic
    fun getDriverRefreshListInterval(): Long {
        return FirebaseRemoteConfig.getInstance()
            .getLong("driver_refresh_list_interval")
    }

    @JvmStatic
    fun getSupplierMinVersion() =
        FirebaseRemoteConfig.getInstance().getLong("android_supplier_min_version")

    @JvmStatic
    fun getMysteryKey(): String {
        return FirebaseRemoteConfig.getInstance().getString("mystery_key")
    }

    /**
     * The key must not be null: key!! throws NullPointerException before Firebase is called.
     */
    fun getDouble(key: String?) =
        FirebaseRemoteConfig.getInstance().getDouble(key!!)

    fun getBoolean(key: String?) =
        FirebaseRemoteConfig.getInstance().getBoolean(key!!)

    fun getFetchingLocationUpdateInterval(): Long {
        return FirebaseRemoteConfig.getInstance()
            .getLong("fetching_location_update_interval")
    }

    fun getDriverTriggerLocationInterval(): Long {
        return FirebaseRemoteConfig.getInstance()
            .getLong("driver_trigger_location_interval")
    }

    /**
     * Parses the stored string as a JSON object. Any parse failure, such as a value holding a JSON
     * array, prints the trace and returns null, so callers must handle null.
     */
    fun getJsonObject(key: String): JSONObject? {
        return try {
            JSONObject(getString(key))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a string template from the receiver, which yields identical text.
     */
    fun String.asKey() = "$this"

    fun getLong(key: String): Long = FirebaseRemoteConfig.getInstance().getLong(key)

    /**
     * A null key throws NullPointerException through key!!.
     */
    fun getString(key: String?): String = FirebaseRemoteConfig.getInstance().getString(key!!)

    /**
     * Parses the key's value as a JSON array of strings. The default "[]" gives an empty list, and
     * any parse error is logged and also gives an empty list.
     */
    fun getTrackingPackages(): List<String> {
        return try {
            val packages = FirebaseRemoteConfig.getInstance().getString("driver_tracking_packages".asKey())
            val packageList = arrayListOf<String>()
            val arrays = JSONArray(packages)
            for (i in 0 until arrays.length()) {
                packageList.add(arrays.getString(i))
            }
            packageList
        } catch (e: Exception) {
            Logger2.log("getTrackingPackages", e.message)
            listOf()
        }
    }
}
