/*
 * Reads and writes app settings as key-value pairs in the preferences store reached through
 * App.getApp().prefs, each accessor using its own fixed key and default. Every call goes through
 * non-null assertions, so it throws if the app or its prefs are not yet set. Setters ending in
 * commit wait for the write, while those ending in apply queue it. Language, toggles and
 * timestamps share keys across several members, so a value written through one member is read back
 * by the others.
 */
package app.dialog

import com.garrefen.supplier.App
import java.util.Currency

object AppSettings {

    /**
     * Has no stored value behind it: every read returns true.
     */
    @JvmStatic
    val isFeatureEnabled: Boolean
        get() = true

    /**
     * Held in memory only, so it is null on each new process until setCurrency fills it.
     */
    private var currencySymbol: String? = null

    // Get Boolean
    @JvmStatic
    fun getBooleanValue(k: String?, df: Boolean?): Boolean {
        // A null key is looked up as the empty string, while a null default fails its non-null
        // assertion before any read.
        return App.getApp()!!.prefs!!.getBoolean(k ?: "", df!!)
    }

    @JvmStatic
    fun isNeedShowTruckPhotoGuide(): Boolean{
        return App.getApp()!!.prefs!!.getBoolean("need_show_truck_photo_guide", true)
    }

    @JvmStatic
    fun toggleUseGoogleMapsNavigation(defaultValue: Boolean) {
        // Stores the choice itself, so choosing the same map twice keeps it.
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean("use_google_maps_navigation", defaultValue)
            .commit()
    }

    @JvmStatic
    val isUseGoogleMapsNavigation: Boolean
        get() = App.getApp()!!.prefs!!.getBoolean("use_google_maps_navigation", false)

    // Put Boolean
    @JvmStatic
    fun putBooleanValue(k: String?, v: Boolean?) {
        // Unlike the commit-based setters, this uses apply and does not wait for the write to
        // finish.
        val editor = App.getApp()!!.prefs!!.getEditor()
        editor!!.putBoolean(k, v!!)
        editor.apply()
    }

    //get integer
    @JvmStatic
    fun getIntValue(k: String?, df: Int): Int {
        return App.getApp()!!.prefs!!.getInt(k ?: "", df)
    }

    // Put integer
    @JvmStatic
    fun putIntValue(k: String?, v: Int) {
        val editor = App.getApp()!!.prefs!!.getEditor()
        editor!!.putInt(k, v)
        editor.apply()
    }

    // Put long
    @JvmStatic
    fun putLongValue(k: String?, v: Long) {
        val editor = App.getApp()!!.prefs!!.getEditor()
        editor!!.putLong(k, v)
        editor.apply()
    }

    // Get string
    @JvmStatic
    fun getStringValue(k: String?, defValue: String?): String {
        // The trailing elvis turns a null lookup, for example a missing key with a null defValue,
        // into the empty string.
        return App.getApp()!!.prefs!!.getString(k ?: "", defValue) ?: ""
    }

    @JvmStatic
    val ongoingOrderId: String?
        get() = App.getApp()!!.prefs!!.getString("ongoing_order_id", null)

    // Put string
    @JvmStatic
    fun putStringValue(k: String?, defValue: String?) {
        val editor = App.getApp()!!.prefs!!.getEditor()
        editor!!.putString(k, defValue)
        editor.apply()
    }

    /**
     * Falls back to "none" whenever the lookup yields null, so callers never see null.
     */
    @JvmStatic
    val chargeType: String
        get() = App.getApp()!!.prefs!!.getString("charge_type", "none")
            ?: "none"

    val isCharging: Boolean
        get() = App.getApp()!!.prefs!!.getBoolean("is_charging", false)

    @JvmStatic
    fun saveChargingState(isCharging: Boolean, chargeType: String?, batteryPercentage: Float) {
        // Writes the charging flag, charge type and battery level in one commit, so isCharging and
        // chargeType change together.
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean("is_charging", isCharging)
            .putString("charge_type", chargeType)
            .putFloat("battery_percentage", batteryPercentage).commit()
    }

    fun setCurrency(currency: String?) {
        // Currency.getInstance throws for a null or unknown ISO 4217 code, and since it runs
        // first, neither the symbol nor the stored code changes on failure; "USD" stores "USD".
        currencySymbol = Currency.getInstance(currency).symbol
        App.getApp()!!.prefs!!.getEditor()!!.putString("currency", currency).commit()
    }

    /** The language chosen in the settings (setting_current_language), "vi" until one is chosen. */
    @JvmStatic
    val defaultLanguage: String
        get() = App.getApp()!!.prefs!!.getString("setting_current_language", "vi") ?: "vi"

    @JvmStatic
    val isShowPopupNotification: Boolean
        get() = App.getApp()!!.prefs!!.getBoolean(
            "show_popup_notification",
            true
        ) // Default is true

    @JvmStatic
    fun togglePopupNotification() {
        // Reads with the same default of true as isShowPopupNotification, so on a fresh install
        // the first toggle stores false.
        val currentValue = App.getApp()!!.prefs!!.getBoolean("show_popup_notification", true)
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean("show_popup_notification", !currentValue)
            .commit()
    }

    @JvmStatic
    fun setDoingScienceTime(time: Long) {
        App.getApp()!!.prefs!!.getEditor()!!.putLong("doing_science_time", time).commit()
    }

    @JvmStatic
    val doingScienceTime: Long
        get() = App.getApp()!!.prefs!!.getLong("doing_science_time", 0)

    @JvmStatic
    fun setNeedShowTruckPhotoGuide(flag: Boolean) {
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean(
            "need_show_truck_photo_guide",
            flag
        )
            .apply()
    }

    @JvmStatic
    val isShowAutoBoard: Boolean
        get() = App.getApp()!!.prefs!!.getBoolean(
            "show_auto_board",
            true
        ) // Default is true

    @JvmStatic
    fun toggleShowAutoBoard() {
        // Default true matches isShowAutoBoard, so the first toggle on a fresh install hides the
        // board.
        val currentValue = App.getApp()!!.prefs!!.getBoolean("show_auto_board", true)
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean("show_auto_board", !currentValue)
            .commit()
    }

    /**
     * Derived from defaultLanguage: "en" gives "US", and every other value, "vi" included, gives
     * "VN".
     */
    val countryCode: String
        get() = if ("en" == defaultLanguage) "US" else "VN"

        @JvmStatic
        fun setLanguageVietnamese() {
            setCurrentLanguage("vi")
        }

    @JvmStatic
    fun setLanguageEnglish() {
        setCurrentLanguage("en")
    }

    @JvmStatic
    fun setCurrentLanguage(lang: String) {
        App.getApp()!!.prefs!!.getEditor()!!.putString("setting_current_language", lang).commit()
    }

    /**
     * The language that setCurrentLanguage or toggleLanguage stored, or defaultLanguage before
     * either ran.
     */
    @JvmStatic
    fun getLanguage(): String =
        App.getApp()!!.prefs!!.getString("setting_current_language", defaultLanguage) ?: defaultLanguage

    @JvmStatic
    fun toggleLanguage() {
        val prefs = App.getApp()!!.prefs!!
        // Flips by reading defaultLanguage, which reads this same key: a stored "vi" or no value
        // gives "en", and any other value, "en" or "fr" alike, gives "vi".
        val language = if ("vi" == defaultLanguage) "en" else "vi"
        prefs.getEditor()!!.putString("setting_current_language", language).commit()
    }

    @JvmStatic
    fun getLastTimeUpdateLocation(): Long {
        // -1 means no time has been stored yet; the request and sync timestamps use the same value
        // for that case.
        return App.getApp()!!.prefs!!.getLong(
            "last_time_update_location",
            -1
        )
    }

    @JvmStatic
    fun setLastTimeUpdateLocation(lastTimeUpdateLocation: Long) {
        App.getApp()!!.prefs!!.getEditor()!!.putLong(
            "last_time_update_location",
            lastTimeUpdateLocation
        ).commit()
    }

    val lastTimeRequestLocation: Long
        get() = App.getApp()!!.prefs!!.getLong(
            "last_time_request_location",
            -1
        )

    @JvmStatic
    fun setLastTimeSyncProfile(lastTimeSyncProfile: Long) {
        // Writes the same key as commitLastTimeSyncProfile; the two differ only in whether the
        // call waits for the write.
        App.getApp()!!.prefs!!.getEditor()!!.putLong(
            "last_time_sync_profile",
            lastTimeSyncProfile
        ).apply()
    }

    @JvmStatic
    fun commitLastTimeSyncProfile(lastTimeSyncProfile: Long) {
        App.getApp()!!.prefs!!.getEditor()!!.putLong(
            "last_time_sync_profile",
            lastTimeSyncProfile
        ).commit()
    }

    @JvmStatic
    val lastTimeSyncProfile: Long
        get() = App.getApp()!!.prefs!!.getLong(
            "last_time_sync_profile",
            -1
        )

    fun setLastTimeRequestLocation(lastTimeRequestLocation: Long) {
        App.getApp()!!.prefs!!.getEditor()!!.putLong(
            "last_time_request_location",
            lastTimeRequestLocation
        ).commit()
    }

    //---------------------------------------------notification sound----------------------------------------------------
    /** Whether the new-order sound is on; an unset key counts as on, as in toggleNewOrderSound. */
    @JvmStatic
    fun isSoundEnabled(): Boolean = App.getApp()!!.prefs!!.getBoolean("setting_new_order_sound", true)

    @JvmStatic
    fun toggleNewOrderSound() {
        // Default true matches isSoundEnabled, so on a fresh install the first toggle turns the
        // sound off.
        val currentValue =
            App.getApp()!!.prefs!!.getBoolean("setting_new_order_sound", true)
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean(
            "setting_new_order_sound",
            !currentValue
        ).commit()
    }

    /**
     * Null until a set has been stored; the setter writes the given set under the same key with
     * apply.
     */
    @JvmStatic
    var pendingUpdateDocuments: Set<String?>?
        get() = App.getApp()!!.prefs!!.getStringSet(
            "pending_update_documents",
            null
        )
        set(documents) {
            App.getApp()!!.prefs!!.getEditor()!!.putStringSet(
                "pending_update_documents",
                documents
            ).apply()
        }

    @JvmStatic
    fun setNeedCheckAvatar(needCheckAvatar: Boolean) {
        App.getApp()!!.prefs!!.getEditor()!!.putBoolean(
            "need_check_avatar",
            needCheckAvatar
        ).commit()
    }
}
