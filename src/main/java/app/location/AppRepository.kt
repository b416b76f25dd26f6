package app.location

import androidx.lifecycle.LiveData
import api.request.SendLogRequest
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.repository.Resource
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonAppType
import com.garrefen.library.model.reason.ReasonType
import com.garrefen.library.model.reason.ReasonUserType
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide requests of [ApiService]: the proof-of-work reason lists, image uploads and the
 * reports of failed requests that App sends.
 */
@Singleton
class AppRepository @Inject constructor(
    private val apiService: ApiService,
    private val appExecutors: AppExecutors
) {

    fun getReasons(
        type: ReasonType,
        userType: ReasonUserType,
        appType: ReasonAppType,
        serviceId: String?
    ): LiveData<Resource<List<Reason>>> {
        return object : app.repository.NetworkBoundResource<List<Reason>, List<Reason>>(appExecutors) {
            override fun createCall(): LiveData<TaskResult<List<Reason>>> =
                apiService.fetchProofOfWorkReasons(type.value, userType.value, appType.value, serviceId)

            override fun processResponse(response: TaskResult<List<Reason>>): List<Reason>? = response.data
        }.asLiveData()
    }

    /** Uploads [file] as picture [index] of [id]; the callback gets the stored picture's address. */
    fun uploadImageToImgur(id: String, index: Int, file: File, callback: ApiCallback<String>?) {
        UploadTask(callback, "${id}_$index", file, this, appExecutors).load()
    }

    /** Uploads [file] under [id]; the callback gets the stored file's address. */
    fun uploadImage(file: File, id: String, callback: ApiCallback<String>?) {
        UploadTask(callback, id, file, this, appExecutors).load()
    }

    /**
     * Reports a failed request (message, url, status code, response and request bodies) for the
     * signed-in user; best effort, the answer is not read.
     */
    fun reportEvent(category: String, action: String?, label: String?, code: Int, value: String?, detail: String?) {
        val app = BaseApplication.getInstance()
        val request = SendLogRequest(
            action.orEmpty(), label.orEmpty(), code, value.orEmpty(), app.appUserId.orEmpty(),
            category, "android", app.appVersion.orEmpty(), android.os.Build.VERSION.SDK_INT.toString(), detail.orEmpty()
        )
        appExecutors.networkIO().execute {
            try {
                apiService.postRequest(AppConfig.getConfig().baseUrl() + "api/v3/private/logs", request).execute()
            } catch (e: Exception) {
                // A lost report is not retried.
            }
        }
    }

    private class UploadTask(
        callback: ApiCallback<String>?,
        private val fileId: String,
        private val file: File,
        private val repository: AppRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<String, ImageResponse>(appExecutors, callback) {

        override fun createCall(): Call<ImageResponse> {
            val part = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
            )
            return repository.apiService.uploadFile(
                String.format(AppConfig.getConfig().baseUrlFormat, "image"),
                BaseApplication.getInstance().sessionId, fileId, part
            )
        }

        override fun convertCallResult(item: ImageResponse): String? = item.location ?: item.url
    }
}

