/*
 * Runs one request and delivers its result to an optional ApiCallback, moving work between the
 * disk, network and main executors. load() resets the retry counter, optionally shows a progress
 * dialog, and reads cached data on the disk thread; the network thread then decides whether to
 * fetch. fetchFromNetwork refreshes an expired token synchronously before enqueuing the subclass's
 * createCall(). Errors are routed to handleFetchFailure on the main thread, while successful
 * bodies are saved and converted on the disk thread and then delivered to the callback on the main
 * thread. The session dialog is kept in the companion object, so every instance shares it and only
 * one shows at a time.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import api.error.ApiException
import api.error.NotFoundException
import api.error.RequestTimeoutException
import api.error.ServiceUnavailableException
import api.error.UnauthorizedException
import dialog2.ProgressDialog2
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import app.theme.AlertDialogBuilder
import app.util.Base64Decoder
import app.util.DialogHelper
import app.util.Logger2
import com.garrefen.library.BaseApplication
import com.garrefen.library.R
import com.garrefen.library.Refreshable
import com.garrefen.library.api.response.RetrievableError
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.extension.orEmpty
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.UnknownHostException

/**
 * A generic class that can provide a resource backed by both local data and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
/**
 * The callback may be null; then nothing reaches the UI, and only 404 ApiExceptions are still
 * posted to EventBus, from handleFetchFailure.
 */
@MainThread constructor(
        private val appExecutors: AppExecutors, private val callback: ApiCallback<ResultType>?) {
    /**
     * Created only by showLoading, which runs only when isForceRefresh() is true; dismissLoading
     * closes it.
     */
    private var progressDialog: ProgressDialog2? = null
    /**
     * The last enqueued call, kept only so its hash can appear in the unauthorized log line.
     */
    private var mApiResponse: Call<RequestType>? = null
    /**
     * Caps how many times an UnauthorizedException triggers a token refresh and re-fetch;
     * retryAttempts counts those and load() resets it to zero.
     */
    private val retryCount = 1
    private var retryAttempts = 0

    @WorkerThread
    @Throws(Exception::class)
    protected open fun loadFromDb(): ResultType? {
        // With this default no cached data reaches the callback, and the default shouldFetch then
        // always goes to the network.
        return null
    }

    @MainThread
    @WorkerThread
    protected open fun isForceRefresh(): Boolean {
        return false
    }

    @MainThread
    @WorkerThread
    protected open fun shouldFetch(data: ResultType?): Boolean {
        return true
    }

    protected open fun isLoggedIn(): Boolean {
        // Gates saveCallResult: responses are persisted only while a session id exists.
        return BaseApplication.getInstance().sessionId != null
    }

    // Refreshes an expired token first, then enqueues the call from createCall()
    protected open fun fetchFromNetwork(data: ResultType?) {
        try {
            // The expiry is in seconds, so the clock is divided down from milliseconds; for
            // example, with an expiry of 1000 and a current time of 1001 the token is refreshed
            // first.
            val tokenExpTime = BaseApplication.getInstance().tokenExpiryTime().toLong()
            val currentTime = System.currentTimeMillis() / 1000
            if (currentTime > tokenExpTime && isNotEmpty(BaseApplication.getInstance().sessionId)) {
                Logger2.debug("sugarCheckk", "call refresh token")
                // execute() blocks, so the refresh completes before the real request is built;
                // this runs on the network executor.
                val response = BaseApplication.getInstance().refreshTokenCall?.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val jwt = response.body()!!.token
                        // The decoded token body is parsed as JSON and its exp value stored with
                        // the new token as the next expiry.
                        val mBody = Base64Decoder.decode(jwt)
                        if (mBody != null) {
                            val mJSONObject = JSONObject(mBody)
                            BaseApplication.getInstance().saveToken(response.body()?.token, mJSONObject.getLong("exp"))
                        }
                        Logger2.debug("Tuan", "Refreshed Token")
                    } else {
                        BaseApplication.getInstance().onEventLogged(response.errorBody()?.string(), response.raw().request.url.toString(), response.code(), response.errorBody()?.string(), response.raw().request.body?.toString())

                        // Only a 401 ends the session; other refresh failures fall through and the
                        // request is still sent.
                        if (response.code() == 401) {
                            Logger2.debug("Tuan", "Refresh Token Failed")
                            appExecutors.diskIO().execute { clearToken() }
                            handleApiError(ApiException.fromResponse(response.code(), response.errorBody()?.string().orEmpty()))

                        }
                    }
                }
            }

            // A null call makes !! throw, which the catch below reports through onFetchFailed like
            // any other failure.
            createCall()!!.let {
                mApiResponse = it
                it.enqueue(object : Callback<RequestType> {
                    override fun onFailure(call: Call<RequestType>, t: Throwable) {
                        Logger2.debug("NetworkBoundResource", """
                                 ${call.request()}
                                 ${call.request().headers}
                                 $t
                                 """.trimIndent())
                        Logger2.debug("sugarCheckk", "mApiResponse fail ${call.request()}  - ${call.request().headers} - thread: ${Thread.currentThread().name}  ")
                        // A transport failure is wrapped with the request URL so it follows the
                        // same error path as an unsuccessful response.
                        val response = TaskResult<RequestType>(t, call.request().url)
                        BaseApplication.getInstance().onEventLogged(response.error?.message, response.url, response.code, response.error?.toString(), call.request().body.toString())
                        processResponse(response)
                    }

                    override fun onResponse(call: Call<RequestType>, response: Response<RequestType>) {
                        Logger2.debug("NetworkBoundResource", response.toString())
                        Logger2.debug("sugarCheckk", "mApiResponse success $response + thread: ${Thread.currentThread().name}")
                        processResponse(TaskResult(response))
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.debug("NetworkBoundResource", e.message)
            onFetchFailed(e)
        }

    }

    @WorkerThread
    protected open fun processResponse(response: TaskResult<RequestType>) {
        // Errors go to the main thread for UI handling; successful results go to the disk executor
        // because saving and converting are worker-thread work.
        if (response.hasError()) {
            onFetchFailed(response.error!!)
        } else {
            Logger2.debug("sugarCheckk", "mApiResponse success but fail - do refresh    \n - token : token: <hidden>" +
                    " \n - refreshToken  : refresh_token: <hidden>\n - thread: ${Thread.currentThread().name}")
            appExecutors.diskIO().execute {
                processResult(response)
            }
        }
    }

    @WorkerThread
    private fun processResult(response: TaskResult<RequestType>) {
        // The data is saved only for a logged-in user, but it is still converted and delivered
        // when no one is logged in.
        if (isLoggedIn() && response.data != null) {
            saveCallResult(response.data!!)
        }
        if (response.data != null) {
            setResult(convertCallResult(response.data!!))
        } else {
            appExecutors.mainThread().execute {
                if (callback != null) {
                    callback.onStart()
                    dismissLoading()
                }
            }
        }
    }

    @WorkerThread
    private fun clearToken() {
        BaseApplication.getInstance().logout()
    }

    /**
     * Reports the error to the callback on the main thread.
     */
    @WorkerThread
    protected fun onFetchFailed(mThrowable: Throwable) {
        // Posted because handleFetchFailure shows toasts and dialogs.
        appExecutors.mainThread().execute { handleFetchFailure(mThrowable) }
    }

    @WorkerThread
    private fun loadAndDispatch() {
        // Cached data is posted to the callback before the fetch decision, so a callback can
        // receive onData and later onSuccess for the same load.
        try {
            val data = loadFromDb()
            if (data != null && callback != null) {
                appExecutors.mainThread().execute { callback.onData(data) }
            }
            appExecutors.networkIO().execute {
                if (shouldFetch(data)) {
                    fetchFromNetwork(data)
                } else {
                    appExecutors.mainThread().execute {
                        if (callback != null) {
                            callback.onStart()
                            dismissLoading()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("Error", e.message)
            appExecutors.networkIO().execute {
                if (shouldFetch(null)) {
                    fetchFromNetwork(null)
                } else {
                    onFetchFailed(e)
                }
            }
        }

    }

    /**
     * Subclasses return the request to enqueue; they are called on the network thread after any
     * token refresh.
     */
    @Throws(Exception::class)
    protected abstract fun createCall(): Call<RequestType>?

    @WorkerThread
    protected open fun saveCallResult(item: RequestType) {
    }

    /**
     * The value returned here is passed unchanged to callback.onSuccess, so null reaches the
     * callback as null.
     */
    @WorkerThread
    protected abstract fun convertCallResult(item: RequestType): ResultType?

    fun setResult(item: ResultType?) {
        // onSuccess, then onStart, then hiding the loading indicator, all on the main thread;
        // without a callback the result is dropped.
        appExecutors.mainThread().execute {
            if (callback != null) {
                callback.onSuccess(item)
                callback.onStart()
                dismissLoading()
            }
        }
    }

    @MainThread
    private fun showSessionDialog() {
        // Stored in the shared companion field so handleApiError can see that a dialog is already
        // up, whichever instance opened it.
        sessionDialog = DialogHelper.show(callback!!.getContext(), SessionRelogin(this))
    }

    @MainThread
    private fun handleFetchFailure(mThrowable: Throwable) {
        if (callback != null) {
            // With no network host, the error goes to the callback; a finished callback also gets
            // a retry action that reruns load(), otherwise the raw throwable is posted.
            if (mThrowable is UnknownHostException) {
                callback.onError(mThrowable)
                if (callback.isDone) {
                    EventBus.getDefault().post(RetrievableError(mThrowable) { onRetryClick(it) })
                } else {
                    EventBus.getDefault().post(mThrowable)
                }
            } else if (mThrowable is ServiceUnavailableException && callback.getContext() != null && callback.getContext() is Refreshable) {
                (callback.getContext() as Refreshable).onServiceUnavailable()
                callback.onError(mThrowable)
            } else if (mThrowable is RequestTimeoutException) {
                if (callback.getContext() != null) {
                    try {
                        // The toast can fail, for example when the context is no longer usable, so
                        // the exception is only logged.
                        Toast.makeText(callback.getContext(), R.string.google_error, Toast.LENGTH_LONG).show()
                    } catch (e: Exception) {
                        Logger2.error("NetworkBoundResource", e.message)
                    }
                }

                callback.onError(mThrowable)
            } else if (mThrowable is UnauthorizedException) {
                Logger2.debug("sugarCheckk", "mApiResponse success but fail - do refresh" +
                        "    \n - step 1 : token: <hidden> \n - step 1 : refresh_token: <hidden> \n - mCallback:${callback.hashCode()}" +
                        "  \n -mApiResponse: ${mApiResponse?.hashCode() ?: 0} \n - thread: ${Thread.currentThread().name}")
                // Retries at most retryCount times per load() and only with a session id;
                // otherwise the callback receives the error.
                if (isNotEmpty(BaseApplication.getInstance().sessionId) && retryAttempts < retryCount) {
                    retryAttempts++
                    refreshTokenThen { fetchFromNetwork(null) }
                } else {
                    callback.onError(mThrowable)
                }
            } else if (!callback.onError(mThrowable) && mThrowable is ApiException) {
                // Assumes a 404 ApiException is a NotFoundException; a user-not-found 404 opens
                // the session dialog instead of a toast.
                if (mThrowable.statusCode == 404 && (mThrowable as NotFoundException).isUserNotFound()) {
                    handleApiError(mThrowable)
                } else if (callback.getContext() != null) {
                    // The description is preferred over the title; when both are empty no toast is
                    // shown.
                    val mess = (mThrowable as ApiException).description
                    val title = mThrowable.title
                    if (!mess.isNullOrEmpty()) {
                        Toast.makeText(callback.getContext(), mess, Toast.LENGTH_LONG).show()
                    } else if (!title.isNullOrEmpty()) {
                        Toast.makeText(callback.getContext(), title, Toast.LENGTH_LONG).show()
                    }
                }
            }

            // Every branch with a callback ends here, so the callback always gets onStart and the
            // loading indicator is hidden after an error.
            callback.onStart()
            dismissLoading()
        } else if (mThrowable is ApiException) {
            // Without a callback only 404 ApiExceptions are passed on, through EventBus; all other
            // errors are dropped.
            val e = mThrowable as ApiException?
            if (e!!.statusCode == 404) EventBus.getDefault().post(e)
        }
    }

    // Shows the session dialog once, or posts the error when there is no context to show it in
    private fun handleApiError(mApiException: ApiException) {
        if (callback != null) {
            if (callback.getContext() != null) {
                // The check runs on the calling thread before the show is posted, so a dialog that
                // is already up suppresses a second one.
                if (sessionDialog?.isShowing == true) {
                    return
                }
                appExecutors.mainThread().execute { showSessionDialog() }
            } else {
                // With no context to show a dialog in, the error is repackaged and posted to
                // EventBus subscribers.
                appExecutors.mainThread().execute { notifyErrorOnMain(mApiException) }
            }
        }
    }

    @MainThread
    private fun dismissLoading() {
        try {
            if (progressDialog != null && progressDialog?.isShowing!!) {
                progressDialog?.dismiss()
            }
            // A null callback makes !! throw here; the catch logs it.
            if (callback!!.getContext() != null && callback.getContext() is AppCompatActivity) {
                (callback.getContext() as AppCompatActivity).setSupportProgressBarIndeterminateVisibility(false)
            }
        } catch (e: Exception) {
            Logger2.error("progressDialog", e.message)
        }

    }

    @MainThread
    private fun notifyErrorOnMain(mApiException: ApiException) {
        // Subscribers receive an UnauthorizedException carrying the display message, whatever the
        // original status code.
        EventBus.getDefault().post(UnauthorizedException(mApiException.displayMessage))
    }

    @MainThread
    private fun onRetryClick(v: View) {
        // Reruns the whole flow, which also resets retryAttempts, so the retry may refresh the
        // token again.
        load()
    }

    private fun refreshTokenThen(onRefreshed: () -> Unit) {
        // The refresh blocks the disk executor; onRefreshed runs on that thread and only after the
        // new token has been decoded and saved.
        appExecutors.diskIO().execute {
            try {
                val response = BaseApplication.getInstance().refreshTokenCall?.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        val jwt = response.body()?.token
                        val mBody = Base64Decoder.decode(orEmpty(jwt))
                        if (mBody != null) {
                            val mJSONObject = JSONObject(mBody)
                            BaseApplication.getInstance().saveToken(response.body()?.token, mJSONObject.getLong("exp"))
                            onRefreshed()
                        }

                        Logger2.debug("Tuan", "Refreshed Token")
                    } else {
                        BaseApplication.getInstance().onEventLogged(response.errorBody()?.string(), response.raw().request.url.toString(), response.code(), response.errorBody()?.string(), response.raw().request.body?.toString())
                        // Only a 401 leads to the session dialog; for other codes, or an
                        // exception, the original request is not retried.
                        if (response.code() == 401) {
                            Logger2.debug("Tuan", "Refresh Token Failed")
                            handleApiError(ApiException.fromResponse(response.code(), response.errorBody()?.string().orEmpty()))
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error("NetworkBoundResource", e.message)
            }
        }
    }

    @MainThread
    fun load() {
        // Reset before anything runs, so each load() gets its own retry allowance.
        retryAttempts = 0
        // Loading UI appears only for forced refreshes; other loads run silently.
        if (callback != null && isForceRefresh()) {
            appExecutors.mainThread().execute { showLoading() }
        }
        appExecutors.diskIO().execute { loadAndDispatch() }
    }

    @MainThread
    private fun showLoading() {
        // Show a progress bar right after request is made
        if (callback!!.getContext() != null) {
            // A finishing activity cannot show a dialog, so that case is skipped.
            if (callback.getContext() is Activity && !(callback.getContext() as Activity).isFinishing) {
                try {
                    callback.getContext()?.let {
                        progressDialog = createLoadingDialog(it, R.string.loading)
                    }
                } catch (e: Exception) {
                    Logger2.debug("NetworkBoundResource", e.toString())

                }

            }

            // Also turns on the action bar's indeterminate progress, which dismissLoading turns
            // off.
            if (callback.getContext() != null && callback.getContext() is AppCompatActivity) {
                (callback.getContext() as AppCompatActivity).setSupportProgressBarIndeterminateVisibility(true);
            }
        }
    }

    companion object {
        /**
         * Shared by every instance so that concurrent requests hitting a dead session open only
         * one dialog.
         */
        private var sessionDialog: AlertDialogBuilder? = null

        fun createLoadingDialog(context: Context, @StringRes message: Int): ProgressDialog2 {
            // The dialog is shown immediately and cannot be cancelled by the user; the caller has
            // to dismiss it.
            val dialog = ProgressDialog2(context)
            dialog.setMessage(context.getString(message))
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }

    /**
     * Handles the positive button of the session dialog by logging out and passing the callback's
     * context on for a restart.
     */
    private class SessionRelogin(private val mNetworkBoundResource: NetworkBoundResource<*, *>) : AlertDialogBuilder.DialogListener() {

        override fun onPositive(dialog: AlertDialogBuilder) {
            super.onPositive(dialog)
            // Logout is moved to the disk executor, off the main thread that delivers the button
            // click.
            mNetworkBoundResource.appExecutors.diskIO().execute {
                logoutAndRelaunch()
            }
        }

        private fun logoutAndRelaunch() {
            BaseApplication.getInstance().logout()
            if (mNetworkBoundResource.callback!!.getContext() != null) {
                // The flags passed are the ones that, when an activity is started, clear the
                // existing task and start a fresh one.
                BaseApplication.getInstance().onSessionEnded(mNetworkBoundResource.callback.getContext(), false, Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
