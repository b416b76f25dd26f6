/*
 * Declares the two auto-assign endpoints: a status check returned as LiveData, and a submit whose
 * query parameters all come from one map, returned as a plain Call.
 */
package app.location

import androidx.lifecycle.LiveData
import app.network.TaskResult
import com.garrefen.library.model.supplier.AutoAcceptStatus
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AutoAssignApi {
    // Auto Accept
    @GET("v1/supplier/check_autoassign_status")
    fun checkAutoAssignStatus(
        @Query("token") token: String?,
        @Query("type") type: String?
    ): LiveData<TaskResult<AutoAcceptStatus>>

    @GET("v1/supplier/submit_assign")
    fun submitAssign(@QueryMap params: Map<String, String>): Call<Unit>
}
