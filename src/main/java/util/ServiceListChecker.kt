package util

import org.json.JSONArray

object ServiceListChecker {
    /** Whether the JSON array of service ids holds [serviceId]; false for no id. */
    @JvmStatic
    fun containsService(services: JSONArray, serviceId: String?): Boolean {
        if (serviceId == null) return false
        for (i in 0 until services.length()) {
            if (services.optString(i) == serviceId) return true
        }
        return false
    }
}
