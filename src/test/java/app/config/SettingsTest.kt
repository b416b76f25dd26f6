/*
 * Checks how server URLs and keys are read from settings. With app.server.host set, every URL
 * setting takes that host and keeps its own path. Plain paths and non-URL values are left as they
 * are. A system property also takes precedence over the value read from the settings file.
 */
package app.config

import app.config2.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest {
    /**
     * System properties are global to the JVM, so they are cleared after each test; otherwise one
     * test's host or key would leak into the next.
     */
    @After
    fun clear() {
        System.clearProperty("app.server.host")
        System.clearProperty("app.key.places_api")
    }

    @Test
    fun oneSettingPointsEveryServerUrlAtThisMachine() {
        val shipped = ApiConfig.getBaseUrl()
        // The URL itself is the failure message, so a failing run shows the value that was
        // shipped.
        assertTrue(shipped, shipped.startsWith("https://") && shipped.endsWith("/"))

        // This one property moves every URL below, each keeping its own path: "v1/supplier/info"
        // under this host gives the supplier URL.
        System.setProperty("app.server.host", "http://127.0.0.1:8080/")
        // Read as the callers read it: config.AppConfig is app.config.AppConfig.
        val settings = config.AppConfig.getConfigInstance()
        assertEquals("http://127.0.0.1:8080/order/", config.AppConfig.instance().shareLinkBaseUrl())
        assertEquals("http://127.0.0.1:8080/", ApiConfig.getBaseUrl())
        assertEquals("http://127.0.0.1:8080/v1/", settings.apiBaseUrl())
        assertEquals("http://127.0.0.1:8080/v1/supplier/info", settings.supplierUrl())
        assertEquals("http://127.0.0.1:8080/upload/%s", settings.baseUrlFormat)
        assertEquals("http://127.0.0.1:8080/osrm/", settings.osrmBaseUrl)
        assertEquals("http://127.0.0.1:8080/geo/", settings.peliasBaseUrl)
        assertEquals("http://127.0.0.1:8080/referral", settings.getReferralDetailUrl())
        // Paths and keys are no URLs and stay as they are.
        assertEquals("/close", settings.closeOnBackUrl)
        assertEquals("1900000000", settings.hotline)
    }

    @Test
    fun aSystemPropertyWinsOverTheFile() {
        // With no property set, the key comes from the settings file.
        assertEquals("local-placeholder-not-a-places-key", Settings.current.getPlacesApiKey())
        System.setProperty("app.key.places_api", "k1")
        assertEquals("k1", Settings.current.getPlacesApiKey())
    }
}
