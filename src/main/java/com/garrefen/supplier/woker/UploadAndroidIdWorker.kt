/*
 * Sends the stored device id to the driver API as a JSON body with the single key old_device_id,
 * together with the current session id, and turns the reply into a WorkManager result. The request
 * runs synchronously on the worker's background thread. A clean reply succeeds, a not-found error
 * about the user fails for good, and every other error or I/O exception asks for a retry.
 */
package com.garrefen.supplier.woker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.DriverApiService
import com.garrefen.library.BaseApplication
import com.google.gson.JsonObject
import api.error.NotFoundException
import java.io.IOException
import app.network.TaskResult
import app.util.Logger2

class UploadAndroidIdWorker(context: Context, workerParams: WorkerParameters,
                            private val driverApiService: DriverApiService
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val jsonObject = JsonObject()
        jsonObject.addProperty("old_device_id", BaseApplication.getInstance().deviceId)
        val res = driverApiService.uploadAndroidId(BaseApplication.getInstance().sessionId,
            jsonObject.toString()
        )
        try {
            // Blocking call, which needs no callback because doWork already runs off the main
            // thread.
            val response = res.execute()
            Logger2.d("UploadAndroidIdWorker", response.toString())
            val taskResult = TaskResult(response)
            return if (taskResult.hasError()) {
                val error = taskResult.error
                if (error is NotFoundException) {
                    if (error.isUserNotFound) {
                        // -> Give up when the user is not found.
                        Result.failure()
                    } else {
                        Result.retry()
                    }
                } else {
                    Result.retry() // -> Other error.
                }
            } else { // -> Successful case.
                Result.success()
            }
        } catch (e: IOException) {
            Logger2.e("UploadAndroidIdWorker", e.toString())
        }
        // Reached only after an IOException, since every path through the try block returns.
        return Result.retry()
    }

    companion object
}
