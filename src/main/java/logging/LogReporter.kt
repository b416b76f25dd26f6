package logging

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * Sends diagnostic logs to a log collector. init sets the collector's address; upload posts one
 * JSON object to it off the main thread, and does nothing before init.
 */
class LogReporter private constructor() {
    private var endpoint: URL? = null

    fun init(context: Context, url: URL) {
        endpoint = url
    }

    fun upload(log: JSONObject) {
        val url = endpoint ?: return
        val body = log.toString().toByteArray()
        thread {
            try {
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body) }
                connection.responseCode
                connection.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        val instance: LogReporter by lazy { LogReporter() }
    }
}
