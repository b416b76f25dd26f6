package app.config2

import app.config.Settings

/** Base URL of the app's own API (ends with "/"), from the app settings. */
object ApiConfig {
    @JvmStatic
    fun getBaseUrl(): String = Settings.current.baseUrl()

    @JvmStatic
    fun baseUrl(): String = getBaseUrl()
}
