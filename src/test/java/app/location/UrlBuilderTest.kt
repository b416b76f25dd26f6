package app.location

import org.junit.Assert.assertEquals
import org.junit.Test

class UrlBuilderTest {

    @Test
    fun queryJoinsTheBaseUrlAndDropsNullValues() {
        // GeoRepository adds "sessiontoken" or "source" as null when it has none: they must not be sent.
        assertEquals(
            "http://h/geo/detail?place_id=p1",
            UrlBuilder("http://h/geo/detail").addQuery("place_id", "p1").addQuery("sessiontoken", null).build()
        )
        assertEquals("http://h/a?x=1&q=v", UrlBuilder("http://h/a?x=1").addQuery("q", "v").build())
        assertEquals("http://h/a?x=1&q=v", UrlBuilder("http://h/a?x=1&").addQuery("q", "v").build())
        assertEquals("http://h/a", UrlBuilder("http://h/a").addQuery(null, "v").build())
    }
}
