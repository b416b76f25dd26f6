/*
 * Holds the outcome of a network call as either data or an error, together with the status code
 * and the request URL. Whenever an ApiException is stored, attachCacheKey can replace its
 * description with a localized message from the application's cache manager. Success simply means
 * that no error is set.
 */
package app.network

import com.garrefen.library.BaseApplication
import api.error.ApiException
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import app.util.Logger2
import okhttp3.HttpUrl
import retrofit2.Response

class TaskResult<T> {
    var data: T? = null
        private set

    var error: Throwable? = null
        private set

    var url: String? = null
        private set

    var code = 0
        private set

    constructor(error: Throwable?, url: HttpUrl?) {
        // Only ApiException errors are localized; any other throwable is stored as given.
        this.error = if (error is ApiException) {
            attachCacheKey(error, url)
        } else error
        this.url = url?.toString()
    }

    // Replaces the description with a cached message keyed by the last path segment, status code and title
    private fun attachCacheKey(apiException: ApiException, url: HttpUrl?): ApiException {
        val key = apiException.title
        val cacheManager = BaseApplication.getInstance().cacheManager
        if (cacheManager != null && url != null && key != null) {
            val list = url.pathSegments
            // For a URL ending in /users/profile, status 404 and the title "Don't Panic!", the key
            // is profile_404_dont_panic, because spaces become underscores and apostrophes, pipes
            // and exclamation marks are removed.
            val cacheKey = StringBuilder(
                list.get(list.size - 1)
            ).append("_")
                .append(apiException.statusCode).append("_")
                .append(
                    Regex("'|[|]|!").replace(
                        key.lowercase(Locale.getDefault()).replace(" ", "_"), ""
                    )
                )
                .toString()
            val localizedError: String? = cacheManager.getLocalizedError(cacheKey)
            if (localizedError != null) {
                apiException.description = localizedError
            }
        }
        return apiException
    }

    fun hasError(): Boolean {
        return error != null
    }

    val isSuccess: Boolean
        get() = !hasError()

    @Inject
    constructor(response: Response<T>) {
        code = response.code()

        if (response.isSuccessful) {
            data = response.body()
            error = null
        } else {
            // Error response
            data = null
            // An IOException is only logged, and the check below then stores a
            // NullPointerException, so a failed response never reads as success.
            try {
                val basicException = ApiException.fromResponse(
                    response.code(), response.errorBody()!!.string()
                )

                error = attachCacheKey(basicException, response.raw().request.url)
            } catch (e: IOException) {
                Logger2.log("TaskResult", e.message)
            }
            if (error == null) {
                error = NullPointerException()
            }
        }
    }

    /**
     * Error stays null, so isSuccess is true even when data is null, and code stays 0.
     */
    constructor(data: T?) {
        this.data = data
    }

    constructor()
}
