/*
 * Checks how ApiException turns HTTP failures and error bodies into typed exceptions, running on
 * the JVM through Robolectric.
 */
package api.error

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ApiExceptionTest {
    @Test
    fun serverErrorBecomesItsTypeWithTheBodyFields() {
        val body = """{"title":"T","description":"","message":"moved","code":"E1"}"""
        val error = ApiException.parseHttpException(
            HttpException(Response.error<Any>(401, body.toResponseBody(null)))
        ) as ApiException
        assertTrue(error is UnauthorizedException)
        assertEquals(401, error.statusCode)
        // With description empty, displayMessage comes from message, and code fills errorCode.
        assertEquals("moved", error.displayMessage)
        assertEquals("E1", error.errorCode)
    }

    @Test
    fun statusCodesPickTheirTypes() {
        assertTrue(ApiException.fromResponse(400, "{}") is BadRequestException)
        assertTrue(ApiException.fromResponse(503, "{}") is ServiceUnavailableException)
        // 418 has no subclass of its own and gives a plain ApiException, while a 500 with no body
        // gives null.
        assertEquals(ApiException::class.java, ApiException.fromResponse(418, "{}")!!.javaClass)
        assertEquals(null, ApiException.fromResponse(500, null))
    }

    @Test
    fun otherFailuresPassThroughAndBrokenBodiesKeepEarlierFields() {
        val io = java.io.IOException("offline")
        // A throwable that is not an HttpException comes back as the same object.
        assertSame(io, ApiException.parseHttpException(io))
        val partial = ApiException("""{"title":"T","extra_params":5,"description":"d"}""")
        assertEquals("d", partial.displayMessage)
        // A body that is not JSON leaves displayMessage empty.
        assertEquals("", ApiException("not json").displayMessage)
    }
}
