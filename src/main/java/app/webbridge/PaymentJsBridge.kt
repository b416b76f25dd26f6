/*
 * Lets a web page start a native payment screen and receive its outcome asynchronously.
 * requestPayment saves the dsbridge handler in pendingHandler, turns the input JSON into
 * PaymentData and launches the payment activity for request code 191. The host must pass its
 * onActivityResult calls here so that sendResult can complete the saved handler. Only one handler
 * is kept, so a second request made before a result arrives replaces the first.
 */
package app.webbridge

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import app.util.Logger2
import com.garrefen.library.BaseActivity
import com.garrefen.library.R
import com.garrefen.library.model.payment.PaymentData
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class PaymentJsBridge(
    private val getActivity: (() -> BaseActivity?)
) {
    companion object

    private var pendingHandler: CompletionHandler<String>? = null

    private fun sendResult(success: Boolean?, paymentMethod: String?, message: String?) {
        val json = JSONObject().apply {
            // Passing null to put removes the key, so sendResult(false, null, null) yields only
            // {"success":false}.
            put("success", success)
            put("payment_method", paymentMethod)
            put("message", message)
        }
        Logger2.log("payment", "Result: $json")

        pendingHandler?.complete(json.toString())
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 191, a non-OK result or missing data still answers the page with success
        // false, while other request codes are ignored.
        if (requestCode == 191 && data != null && resultCode == Activity.RESULT_OK) {
            sendResult(
                data.getBooleanExtra("is_success_payment_result", false),
                data.getStringExtra("selected_payment_method"),
                data.getStringExtra("message_result")
            )
        } else if (requestCode == 191) {
            sendResult(false, null, null)
        }
    }

    @JavascriptInterface
    fun requestPayment(inputString: Any?, handler: CompletionHandler<String>) {
        try {
            Logger2.log("payment", "Input: ${inputString ?: "Input is null"}")

            pendingHandler = handler

            val json = JSONObject(inputString.toString())
            if (inputString == null || !json.has("amount")) {
                // The "Missing data!" text goes into the payment_method field, and the message is
                // empty.
                sendResult(false, "Missing data!", "")
                return
            }

            val paymentPurpose = json.optString("payment_type")

            val data = json.optJSONObject("data") ?: JSONObject()

            // optInt coerces numeric text, so "250" becomes 250, and it returns 0 for a value it
            // cannot read as a number.
            val paymentData = PaymentData(
                data.toString(),
                json.optString("description"),
                json.optString("title"),
                json.optInt("amount")
            )

            // With no activity available, nothing is launched and the saved handler is left
            // without a reply.
            getActivity.invoke()?.apply {
                val intent = Intent(getString(R.string.action_payment))
                intent.putExtra("payment_data", paymentData)
                intent.putExtra("payment_purpose", paymentPurpose)
                // The result comes back through onActivityResult with this request code
                startActivityForResult(intent, 191)
            }
        } catch (e: Exception) {
            sendResult(false, e.message, "")
        }
    }
}
