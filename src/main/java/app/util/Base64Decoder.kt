package app.util

import android.util.Base64

object Base64Decoder {
    /**
     * The JSON payload of a JWT ("header.payload.signature"), or of a bare Base64URL text; null
     * when there is none.
     */
    @JvmStatic
    fun decode(token: String?): String? {
        if (token.isNullOrEmpty()) return null
        val parts = token.split(".")
        val payload = if (parts.size >= 2) parts[1] else parts[0]
        return try {
            // The decoder skips characters outside the alphabet, so text that is no Base64 gives "".
            String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
                .takeIf { it.isNotEmpty() }
        } catch (e: IllegalArgumentException) {
            Logger2.logError("Base64Decoder", "Not Base64", e)
            null
        }
    }
}
