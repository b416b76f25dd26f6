/*
 * Declares driver and supplier endpoints that all take their absolute URL at call time through
 * @Url, so no path is tied to the base URL. Some return a Retrofit Call and others LiveData of
 * TaskResult, which decides which kind of task can wrap them.
 */
package app.location

import androidx.lifecycle.LiveData
import app.network.TaskResult
import com.garrefen.library.model.supplier.DriverStatistic
import com.garrefen.library.model.supplier.ReferralStatus
import com.garrefen.library.model.supplier.UploadDocumentResponse
import com.garrefen.library.model.supplier.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface DriverApi {
    /**
     * Retrieve driver statistic for a time range
     *
     * @param fromTime start of the range as timestamp
     * @param toTime end of the range as timestamp
     */
    @GET
    fun getDriverStatistic(
        @Url url: String,
        @Query("token") token: String?,
        @Query("from_time") fromTime: Long,
        @Query("to_time") toTime: Long
    ): Call<DriverStatistic>

    @Multipart
    @POST
    fun uploadImage(
        @Url url: String,
        @Part file: MultipartBody.Part
    ): LiveData<TaskResult<UploadImageResponse>>


    @GET
    fun getReferralStatus(@Url url: String, @Query("token") token: String?): Call<ReferralStatus>

    /**
     * Sends every supplier field as a query parameter on a GET; Retrofit leaves any null value out
     * of the URL.
     */
    @GET
    fun submitSupplierForm(
        @Url url: String,
        @Query("id") supplierId: String?,
        @Query("name") supplierName: String?,
        @Query("account_status") status: String?,
        @Query("city_id") cityId: String?,
        @Query("id_number") idNum: String?,
        @Query("admin_id") adminId: String?,
        @Query("admin_name") adminName: String?,
        @Query("sheet_id") sheetId: String?
    ): Call<Unit>

    /**
     * The parameters named option and quantity fill the supplier_id and doc_type parts. The last
     * part's name carries extra header text, so the image goes out as form field file with
     * filename upload.png.
     */
    @Multipart
    @POST
    fun uploadDocument(
        @Url url: String,
        @Part("token") token: RequestBody?,
        @Part("supplier_id") option: RequestBody?,
        @Part("doc_type") quantity: RequestBody?,
        @Part("file\"; filename=\"upload.png\" ") image: RequestBody?
    ): LiveData<TaskResult<UploadDocumentResponse>>


    @GET
    fun getSupplier(
        @Url url: String,
        @Query("supplier_id") supplierId: String
    ): LiveData<TaskResult<Unit>>
}
