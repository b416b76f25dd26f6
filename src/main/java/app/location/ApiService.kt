/*
 * Declares the Retrofit endpoints used here: three POSTs whose full target address is passed on
 * each call through @Url, two of them multipart uploads, and one GET on a fixed relative path. The
 * GET returns LiveData instead of Call, so it depends on a call adapter for that type in the
 * Retrofit instance that creates this interface.
 */
package app.location

import androidx.lifecycle.LiveData
import api.request.SendLogRequest
import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.model.reason.Reason
import app.network.TaskResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @POST
    fun postRequest(@Url url: String, @Body request: SendLogRequest): Call<ResponseBody>

    @Multipart
    @POST
    fun uploadImage(@Url url: String, @Part("title") title: RequestBody,
                    @Part("image") image: RequestBody): Call<ImageResponse>

    @Multipart
    @POST
    fun uploadFile(@Url url: String, @Query("token") token: String, @Query("file_id") fileId: String,
                   @Part file: MultipartBody.Part): Call<ImageResponse>

    @GET("api/v3/public/master-data/proof-of-work")
    fun fetchProofOfWorkReasons(@Query("reason_type") reasonType: String,
                                @Query("user_type") userType: String,
                                @Query("app_type") appType: String,
                                @Query("service_id") serviceId: String?): LiveData<TaskResult<List<Reason>>>

}
