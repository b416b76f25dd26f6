package app.location

import com.garrefen.library.api.response.ETAResponse
import com.garrefen.library.api.response.OSRMResponse
import com.garrefen.library.model.pelias.AutoCompleteResponse
import com.garrefen.library.model.pelias.ExtraLocation
import com.garrefen.library.model.pelias.PeliasAddress
import com.garrefen.library.model.pelias.ReverseResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit interface of the geocoding, routing and ETA endpoints that GeoRepository calls. Most
 * take the whole URL, built by GeoRepository from the configured base URLs.
 */
interface MapApi {

    @GET
    fun autoComplete(@Url url: String): Call<AutoCompleteResponse>

    @GET
    fun getAddress(@Url url: String): Call<PeliasAddress>

    @GET
    fun getReverseGeocode(@Url url: String): Call<ReverseResult>

    @GET
    fun getExtraLocation(@Url url: String): Call<ExtraLocation>

    @GET
    fun getRouteSummary(@Url url: String): Call<OSRMResponse>

    /** [locations] is "lng,lat;lng,lat"; [type] is the routing profile ("car" or "bike"). */
    @GET("route/v1/{type}/{locations}")
    fun getOsrmRoute(
        @Path("type") type: String,
        @Path(value = "locations", encoded = true) locations: String
    ): Call<OSRMResponse>

    @GET("api/v3/private/orders/{id}/eta")
    fun getEta(@Query("api_key") apiKey: String?, @Path("id") orderId: String): Call<ETAResponse>
}
