package api

import com.garrefen.library.api.response.RefreshTokenResponse
import com.garrefen.library.model.RefreshTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Driver account calls: renewing the session token and reporting the device id.
 * Paths are relative to the Retrofit base URL.
 */
interface DriverApiService {
    @POST("api/v3/public/auth/refresh-token")
    fun refreshToken(@Body request: RefreshTokenRequest): Call<RefreshTokenResponse>

    @FormUrlEncoded
    @POST("api/v3/private/supplier/android-id")
    fun uploadAndroidId(@Field("token") token: String?, @Field("data") data: String): Call<Void>
}
