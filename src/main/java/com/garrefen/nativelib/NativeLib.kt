/*
 * Bridges Kotlin to a native library named nativelib. The companion object loads that library
 * once, when the companion is first initialized, and exposes one shared instance. setKey and
 * setEnvironment turn a build-type name and an Environment2 value into small integer codes and
 * pass them to private native methods. The many public external getters each return a String
 * produced by native code. The Kotlin shown here enforces no order between calling the setters and
 * calling the getters.
 */
package com.garrefen.nativelib

import app.env.Environment2

class NativeLib {

    companion object {
        /**
         * Runs when the companion is initialized, before instance is created, so the native
         * methods are bound before any call on instance; if the library is missing, loadLibrary
         * throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("nativelib")
        }

        @JvmStatic
        val instance = NativeLib()
    }

    /**
     * The build-type name is matched exactly and case-sensitively: "debug" gives 1, "release"
     * gives 2, and anything else, such as "Debug", gives 0; the array is passed on as received.
     */
    fun setKey(key: IntArray, buildType: String) {
       val buildTypeValue = when(buildType) {
            "debug" -> 1
            "release" -> 2
            else -> 0
        }
        // The array goes to the native mask1 parameter, and the mapped build-type code goes to the
        // parameter named key.
        key(key, buildTypeValue)
    }

    fun setEnvironment(env: Environment2) {
        // UAT maps to 1 and PRODUCTION to 2; any other Environment2 constant falls through else to
        // 0.
        val envValue = when(env) {
            Environment2.UAT -> 1
            Environment2.PRODUCTION -> 2
            else -> 0
        }
        environment(envValue)
    }

    /**
     * This is private, so outside callers reach the native integer entry points only through the
     * mappings in setEnvironment and setKey.
     */
    private external fun environment(env: Int)

    private external fun key(mask1: IntArray, key: Int)

    /**
     * Each getter from here down has no Kotlin body; its String comes from the loaded native
     * library, reached through the shared instance once the companion init has run.
     */
    external fun apiUrl(): String

    external fun freshchatAppId(): String

    external fun freshchatAppKey(): String

    external fun freshchatDomain(): String

    external fun webAppHost(): String

    external fun webAppHostNew(): String

    external fun domainUrl(): String

    external fun grantAccessPartnerUrl(): String

    external fun driverTrackerUrl(): String

    external fun awsApi(): String

    external fun hostUploadImage(): String

    external fun hostUploadDocument(): String

    external fun helpCenterUrl(): String

    external fun hostUserUploadImage(): String

    external fun hostEkyc(): String

    external fun hostSurgePrice(): String

    external fun hostSurgePriceGeo(): String

    external fun hyperverseApi(): String

    external fun userEkycUrl(): String

    external fun referralUrl(): String

    external fun confirmMerchantUrl(): String

    external fun subscriptionUrl(): String

    external fun hubServiceUrl(): String

    external fun socketUrl(): String

    external fun socketClientId(): String

    external fun socketUserClientId(): String

    external fun logApiUrl(): String

    external fun personalLogApiUrl(): String

    external fun adjustAppToken(): String

    external fun momoMerchantId(): String

    external fun doImageApi(): String

    external fun doImageUrl(): String

    external fun placeApiKey(): String

    external fun peliasApi(): String

    external fun zendeskInbox(): String

    external fun corpRegister(): String

    external fun documentUrl(): String

    external fun pelias(): String

    external fun peliasV2(): String

    external fun eInvoiceUrl(): String

    external fun googleKey(): String

    external fun payMeAppPrivateKey(): String

    external fun payMeAppToken(): String

    external fun payMePublicKey(): String

    external fun payMeSecret(): String

    external fun facebookAppId(): String

    external fun firebaseApi(): String

    external fun firebasePath(): String

    external fun appsflyerDevKey(): String

    external fun adminForecastUrl(): String

    external fun adminEtaApi(): String

    external fun adminForecastKey(): String

    external fun adminEtaLeadingApi(): String

    external fun googleSignClientId(): String

    external fun adminUrl(): String

    external fun adminGeocodeApi(): String

    external fun adminUploadFileUrl(): String

    external fun adminGoogleGeocodeApi(): String

    external fun ghnAccessToken(): String

    external fun ghnApiUrl(): String

    external fun moengageAppId(): String

    external fun moengageDriverAppId(): String

    external fun cloudHost(): String

    external fun opTechUrl(): String

    external fun opTechUserUrl(): String

    external fun evRental(): String

    external fun osmApi(): String

    external fun userRateVnUrl(): String

    external fun zendeskAppId(): String

    external fun userRateOtherUrl(): String

    external fun science(): String

    external fun saasUtilities(): String

    external fun zendeskClientId(): String

    external fun appLinkWeb(): String

    external fun gamificationUrl(): String

    external fun formLink(): String

    external fun membershipUrl(): String

    external fun supplierStatisticUrl(): String

    external fun supplierOnlineTrainingMoreUrl(): String

    external fun orderHelpCenterUrl(): String

    external fun reportDriverPerformanceUrl(): String

    external fun driverRefDetailUrl(): String

    external fun supplierOnlineTrainingUrl(): String

    external fun supplierRankUrl(): String

    /**
     * This is the last native getter; a new external function here needs a matching native symbol,
     * or calling it throws UnsatisfiedLinkError at runtime.
     */
    external fun newFirebasePath(): String

}
