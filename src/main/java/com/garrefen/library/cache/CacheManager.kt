/*
 * Room database that hands out the app's cache DAOs and also keeps login-scoped values in secure
 * preferences. clearOnLogout empties most of the DAO tables and removes a fixed set of preference
 * keys. getLocalizedError reads a raw JSON resource into a map on its first successful call and
 * answers later lookups from that map. getLastCompletedOrderTime and markComplainTime read and
 * write timestamps in the same preferences store.
 */
package com.garrefen.library.cache

import androidx.room.RoomDatabase
import com.garrefen.library.BaseApplication
import com.garrefen.library.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dao.AnnouncementDao
import app.dao.AreaDao
import dao.GeoAddressDao
import dao.IncentiveAreasDao
import app.dao.ListOfServiceProviderDao
import app.dao.ListOfStringDao
import app.dao.LocationExtraDao
import dao.NotificationDao
import app.dao.OrderIdListDao
import app.dao.PaymentDao
import app.dao.ProfileDao
import app.dao.QrCodeConfigDao
import app.dao.RecipientDao
import app.dao.ServiceProviderDao
import app.dao.UserDao
import app.converter.SecurePrefs
import app.util.Logger2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException

/**
 * Room generates the concrete subclass, so each abstract getter below returns a DAO that Room
 * implements.
 */
abstract class CacheManager : RoomDatabase() {

    abstract fun getAnnouncementDao(): AnnouncementDao

    abstract fun getAreaDao(): AreaDao

    abstract fun getGeoAddressDao(): GeoAddressDao

    abstract fun getLocationExtraDao(): LocationExtraDao

    abstract fun getIncentiveAreasDao(): IncentiveAreasDao

    abstract fun getListOfServiceProviderDao(): ListOfServiceProviderDao

    abstract fun getListOfStringDao(): ListOfStringDao

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getOrderIdListDao(): OrderIdListDao

    abstract fun getPaymentDao(): PaymentDao

    abstract fun getProfileDao(): ProfileDao

    abstract fun getQrCodeConfigDao(): QrCodeConfigDao

    abstract fun getRecipientDao(): RecipientDao

    abstract fun getServiceProviderDao(): ServiceProviderDao

    abstract fun getUserDao(): UserDao

    private var lastSyncTime = -1L
    private var lastFetchTime: Long = -1L
    private var cachedKeys: Set<String>? = null

    /**
     * Null until getLocalizedError parses the resource; after that it holds the parsed map.
     */
    private var errorMessages: Map<String, String>? = null

    val preferences= SecurePrefs.instance

    fun getLastCompletedOrderTime(): Double {
        // The key ends with the current user name, so each user has a separate value; a null
        // preferences object yields null here.
        val lastCompletedOrderTime = preferences?.getString(
            "KEY_LAST_COMPLETED_ORDER_TIME" + BaseApplication.getInstance().userName,
            "0.0"
        )
        // A null or empty string gives 0.0; otherwise the stored text is parsed, so "1690.5"
        // becomes 1690.5.
        return if (!lastCompletedOrderTime.isNullOrEmpty())
            lastCompletedOrderTime.toDouble()
        else
            0.0
    }


    /**
     * Area, ListOfString, OrderIdList and QrCodeConfig DAOs are not cleared here, and their data
     * survives logout.
     */
    fun clearOnLogout() {
        Logger2.debug("Jordan", "Clear when logout")
        getUserDao().clear()
        getAnnouncementDao().clear()
        getNotificationDao().clear()
        getServiceProviderDao().clear()
        getGeoAddressDao().clear()
        getRecipientDao().clear()
        getLocationExtraDao().clear()
        getListOfServiceProviderDao().clear()
        getIncentiveAreasDao().clear()
        getProfileDao().clear()
        getUserDao().clear()
        getPaymentDao().clear()
        cachedKeys = null
        // The per-user completed-order key is not removed; apply() commits the removals
        // asynchronously.
        val editor = preferences.getEditor()
        editor.remove("payment_default")
        editor.remove("is_first_order")
        editor.remove("require_concurrent_order_ticket")
        editor.remove("KEY_LAST_TIME_SHOW_RATE_APP")
        editor.remove("KEY_LAST_TIME_COMPLAIN_APP")
        editor.remove("KEY_LAST_TIME_ASK_RATE_ORDER")
        editor.remove("KEY_LAST_OTP_TICK_TIME")
        editor.remove("KEY_LAST_TIME_LOAD_BADGE_LIST")
        editor.apply()
    }


    fun getLocalizedError(message: String?): String? {
        if (errorMessages == null) {
            // Load the raw error-message JSON resource once and cache it as a map
            val context = BaseApplication.getInstance().baseContext
            val `is` = context.resources.openRawResource(R.raw.error)
            val writer = StringWriter()
            val buffer = CharArray(1024)
            try {
                val reader: Reader = BufferedReader(
                    InputStreamReader(
                        `is`, "UTF-8"
                    )
                )
                var n: Int
                // Copies the stream in chunks of up to 1024 chars; n is the count read, and -1
                // marks the end.
                while (reader.read(buffer).also { n = it } != -1) {
                    writer.write(buffer, 0, n)
                }
            } catch (e: UnsupportedEncodingException) {
                Logger2.error("localizeErrorMessage", e.message)
            } catch (e: IOException) {
                Logger2.error("localizeErrorMessage", e.message)
            } finally {
                // Closing the raw stream in finally releases it whether or not reading succeeded.
                try {
                    `is`.close()
                } catch (e: IOException) {
                    Logger2.error("localizeErrorMessage", e.message)
                }
            }
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            // With empty input Gson returns null, so errorMessages stays null and the next call
            // tries the resource again.
            errorMessages = Gson().fromJson(writer.toString(), type)
        }
        // Returns null when the message is null or has no entry in the map.
        return if (errorMessages != null) errorMessages!![message] else null
    }

    fun markComplainTime() {
        val editor = preferences.getEditor()
        // Stores epoch milliseconds under the same key that clearOnLogout removes.
        editor.putLong("KEY_LAST_TIME_COMPLAIN_APP", System.currentTimeMillis())
        editor.apply()
    }

    companion object

}
