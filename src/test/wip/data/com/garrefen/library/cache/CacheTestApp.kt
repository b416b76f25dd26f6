package com.garrefen.library.cache

import android.location.Location
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.RefreshTokenResponse
import retrofit2.Call
import java.util.Locale

/** Test application: the BaseApplication that CacheManager and SecurePrefs look up, with no session. */
class CacheTestApp : BaseApplication() {
    override fun setUserId(userId: String?) {}
    override fun isTrackingEnabled() = false
    override fun isDebuggable() = true
    override fun getOptOut(): Boolean? = null
    override fun recordTiming(categoryId: String?, time: Long) {}
    override fun getAppUserId(): String? = null
    override fun isAuthenticated() = false
    override fun logout() {}
    override fun isNetworkAvailable() = false
    override fun getAppDeviceId(): String? = null
    override fun getAppVersion() = "test"
    override fun getLocale(): Locale = Locale.US
    override fun getCacheManager(): CacheManager? = null
    override fun getPermissions(): MutableList<String> = mutableListOf()
    override fun getToken(): String? = null
    override fun getAccessToken(): String? = null
    override fun isOnline() = false
    override fun getLastLocation(): Location? = null
    override fun getUserName() = "tester"
    override fun getPhoneNumber(): String? = null
    override fun getRefreshTokenCall(): Call<RefreshTokenResponse>? = null
    override fun getSessionId(): String? = null
    override fun getBaseUrl() = "http://127.0.0.1/"
    override fun tokenExpiryTime() = 0L
}
