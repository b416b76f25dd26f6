/*
 * Carries the ten fields of one log entry under the JSON keys given by @SerializedName. Every
 * field is a non-null, read-only val, so an instance cannot change after construction. equals,
 * hashCode and toString all cover the same ten fields.
 */
package api.request

import com.google.gson.annotations.SerializedName

class SendLogRequest(
        @SerializedName("short_message")
        private val shortMessage: String,

        @SerializedName("api_url")
        private val apiUrl: String,

        @SerializedName("response_code")
        private val responseCode: Int,

        @SerializedName("response_body")
        private val responseBody: String,

        @SerializedName("user_id")
        private val userId: String,

        @SerializedName("app")
        private val app: String,

        @SerializedName("platform")
        private val platform: String,

        @SerializedName("app_version")
        private val appVersion: String,

        @SerializedName("version")
        private val version: String,

        @SerializedName("request_body")
        private val requestBody: String
) {

    /**
     * Two requests are equal only when all ten fields match; the strings are compared by content
     * and responseCode as an Int.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendLogRequest) return false

        if (shortMessage != other.shortMessage) return false
        if (apiUrl != other.apiUrl) return false
        if (responseCode != other.responseCode) return false
        if (responseBody != other.responseBody) return false
        if (userId != other.userId) return false
        if (app != other.app) return false
        if (platform != other.platform) return false
        if (appVersion != other.appVersion) return false
        if (version != other.version) return false
        if (requestBody != other.requestBody) return false

        return true
    }

    /**
     * Starts from shortMessage's hash and folds in each field with multiplier 31. responseCode is
     * added as its raw Int value, and no null branches are needed because every field is non-null.
     * The fields match those in equals, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = shortMessage.hashCode()
        result = 31 * result + apiUrl.hashCode()
        result = 31 * result + responseCode
        result = 31 * result + responseBody.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + requestBody.hashCode()
        return result
    }

    /**
     * The output includes the full requestBody, responseBody and userId, so its length grows with
     * the bodies.
     */
    override fun toString(): String {
        return "SendLogRequest(shortMessage=$shortMessage, apiUrl=$apiUrl, responseCode=$responseCode," +
                " responseBody=$responseBody, userId=$userId, app=$app, platform=$platform," +
                " appVersion=$appVersion, version=$version, requestBody=$requestBody)"
    }

}
