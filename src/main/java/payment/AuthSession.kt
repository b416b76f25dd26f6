/*
 * Holds the mutable state of an auth session: expiry time, three flags, an access token and
 * optional JSON extras.
 */
package payment

import org.json.JSONObject

internal class AuthSession(
    var expiresAt: Long,
    var renewable: Boolean,
    var offline: Boolean,
    var active: Boolean,
    var accessToken: String,
    var extras: JSONObject?
)
