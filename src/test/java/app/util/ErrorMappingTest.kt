/*
 * Checks how ErrorDialogs turns failures into text and how Base64Decoder reads a token's payload.
 * A server error's description wins over its title, a host lookup failure gets a fixed network
 * message, any other exception shows its own message, and null gets a generic text. The decoder
 * takes the middle segment of a dot-separated token and returns null for unreadable or null input.
 */
package app.util

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import api.error.ApiException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun errorsAreToldByTheServerMessageOrTheNetworkText() {
        // Status 404 with both fields yields the description; the 409 case below has only a title,
        // which is then used instead.
        val server = ApiException.fromResponse(404, """{"title":"Not found","description":"No order"}""")
        assertEquals("No order", ErrorDialogs.messageOf(context, server))
        assertEquals("Not found", ErrorDialogs.messageOf(context, ApiException.fromResponse(409, """{"title":"Not found"}""")))
        assertEquals("Cannot connect. Please check your network and try again.",
            ErrorDialogs.messageOf(context, UnknownHostException("api.supplier.example")))
        assertEquals("boom", ErrorDialogs.messageOf(context, IllegalStateException("boom")))
        assertEquals("Something went wrong", ErrorDialogs.messageOf(context, null))
        // handleError with a null first argument yields an empty string, not the exception's
        // message.
        assertEquals("", ErrorDialogs.handleError(null, IllegalStateException("boom"), 0))
    }

    @Test
    fun aRefreshedTokenIsReadForItsExpiry() {
        // Base64URL without padding, with the characters that plain Base64 writes as + and /.
        val payload = """{"exp":1700000000,"sub":"s?>~"}"""
        // URL-safe, unpadded and unwrapped, so the decoder must restore the padding and the
        // URL-safe characters itself for the exp value to parse.
        val encoded = Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val jwt = "eyJhbGciOiJIUzI1NiJ9.$encoded.c2ln"
        assertEquals(1700000000L, JSONObject(Base64Decoder.decode(jwt)!!).getLong("exp"))
        // "%%%" is no Base64, so the middle segment cannot be decoded and the result is null
        // rather than an exception.
        assertNull(Base64Decoder.decode("a.%%%.b"))
        assertNull(Base64Decoder.decode(null))
    }
}
