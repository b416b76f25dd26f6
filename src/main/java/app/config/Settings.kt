package app.config

import java.util.Properties

/**
 * Server addresses and service keys, read once from settings.properties beside this class.
 * A system property app.<key> wins over the file; server.host, when set, replaces the
 * scheme, host and port of every URL handed out.
 */
class Settings internal constructor(private val values: Properties) {

    fun value(key: String): String =
        System.getProperty("app.$key") ?: values.getProperty(key, "")

    fun url(key: String): String {
        val url = value(key)
        val host = value("server.host").trimEnd('/')
        if (host.isEmpty()) return url
        // scheme://authority is replaced; a value without one (a path, a key) stays as it is.
        val match = ORIGIN.find(url) ?: return url
        return host + url.substring(match.range.last + 1)
    }

    fun flag(key: String): Boolean = value(key).toBoolean()

    fun baseUrl() = url("api.base_url")
    fun apiBaseUrl() = url("api.v1_base_url")
    fun supplierUrl() = url("api.supplier_url")
    fun uploadImageUrl() = url("api.upload_image_url")
    fun uploadDocumentUrl() = url("api.upload_document_url")
    fun driverStatisticUrl() = url("api.driver_statistic_url")
    fun supplierFileUrl() = url("api.supplier_file_url")
    val adminUrlFormat get() = url("api.admin_url_format")
    val baseUrlFormat get() = url("api.upload_url_format")
    fun getSocketUrl() = url("socket.url")
    fun getChatUrl() = url("chat.url")
    fun shareLinkBaseUrl() = url("share.link_base_url")
    /** The call server as "host:port", in place of the call client's server-address lookup; empty: the lookup. */
    val callHost get() = value("call.host")

    val osrmBaseUrl get() = url("map.osrm_base_url")
    val peliasBaseUrl get() = url("map.pelias_base_url")
    val geocodeBaseUrl get() = url("map.geocode_base_url")
    val autocompleteBaseUrl get() = url("map.autocomplete_base_url")
    val extraLocationBaseUrl get() = url("map.extra_location_base_url")

    val activityUrl get() = url("web.activity_url")
    val onlineTrainingUrl get() = url("web.online_training_url")
    val rankPage get() = url("web.rank_page")
    val utilitiesUrl get() = url("web.utilities_url")
    val evRentalUrl get() = url("web.ev_rental_url")
    val driverPricingUrl get() = url("web.driver_pricing_url")
    val hubUpdateUrl get() = url("web.hub_update_url")
    val closeOnBackUrl get() = value("web.close_on_back_url")
    fun getContractRegistrationUrl() = url("web.contract_registration_url")
    fun getHubServiceUrl() = url("web.hub_service_url")
    fun getCurrentPlan() = url("web.current_plan_url")
    fun getReferralDetailUrl() = url("web.referral_detail_url")

    val hotline get() = value("support.hotline")

    fun getClientId() = value("key.client_id")
    val apiKey get() = value("key.map_api")
    fun getPlacesApiKey() = value("key.places_api")
    fun getStoreKey() = value("key.store")
    fun getStoreSalt() = value("key.store_salt")
    fun getChatKey() = value("key.chat")
    fun getAppsFlyerKey() = value("key.appsflyer")
    val appsFlyerDevKey get() = value("key.appsflyer")
    fun getMoEngageAppId() = value("key.moengage_app_id")
    fun getZendeskAppId() = value("key.zendesk_app_id")
    fun getZendeskClientId() = value("key.zendesk_client_id")
    val paymeAppId get() = value("key.payme_app_id")
    val paymeAppToken get() = value("key.payme_app_token")
    val paymeServer get() = value("key.payme_server")

    companion object {
        private val ORIGIN = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*")

        /** The settings of this build, from settings.properties beside this class. */
        @JvmStatic
        val current: Settings by lazy {
            val values = Properties()
            Settings::class.java.getResourceAsStream("settings.properties")?.use { values.load(it) }
            Settings(values)
        }
    }
}
