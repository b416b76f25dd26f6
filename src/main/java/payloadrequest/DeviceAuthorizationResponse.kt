/*
 * Value type for an authorization reply carrying success, an optional token and the response code;
 * two instances are equal only when all three fields match.
 */
package payloadrequest

internal class DeviceAuthorizationResponse(val isSuccess: Boolean, val token: String?, val responseCode: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAuthorizationResponse) return false

        if (isSuccess != other.isSuccess) return false
        if (token != other.token) return false
        if (responseCode != other.responseCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds with 1 or 0 from isSuccess, then folds in token (null counts as 0) and
        // responseCode with multiplier 31, using the same fields equals compares; for example
        // true, null, 200 gives 31*31+200 = 1161.
        var result = if (isSuccess) 1 else 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + responseCode
        return result
    }

    override fun toString(): String =
        "DeviceAuthorizationResponse(isSuccess=$isSuccess, token=$token, responseCode=$responseCode)"
}
