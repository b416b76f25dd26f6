/*
 * Maps service ids to short labels and checks them against the reimbursement settings held in
 * RemoteConfig.
 */
package app.dialog

object SupplierServiceConfig {

    /**
     * Only the text after the last "-" is matched. For example, "X-TOLL" gives "road", an id
     * without "-" is matched whole, and unknown endings give "".
     */
    fun toServiceLabel(id: String) = when (id.split("-").lastOrNull()) {
        "TOLL" -> "road"
        "UNLOADING" -> "unloading"
        "PARKING" -> "parking"
        "WAITING" -> "wait"
        else -> ""
    }

    /**
     * True only if the config's enable flag is true and its services array holds an exact match;
     * the "{}" default gives false.
     */
    fun isServiceReimbursable(serviceId: String): Boolean {
        val config = RemoteConfig.getJsonObject(with(RemoteConfig) { "supplier_reimbursement_config".asKey() })
        if (config?.optBoolean("enable", false) == true) {
            val services = config.optJSONArray("services") ?: return false
            for (i in 0 until services.length()) {
                if (services.getString(i) == serviceId) {
                    return true
                }
            }
        }
        return false
    }
}
