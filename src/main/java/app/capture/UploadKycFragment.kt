/*
 * Sends the KYC material held in KycCameraDialog's shared fields as soon as the view is created,
 * then acts on the result. onCreateView launches a main-thread coroutine that calls submitKyc, and
 * uploadInProgress gates that call. Both result callbacks reset the flag, and onDestroyView resets
 * it and cancels the job. On success the shared key material is cleared and the next events depend
 * on FeatureFlags.isEnabled and KycCameraDialog.kycDone. On failure the server or error message is
 * shown through AppContextHolder.messages.
 */
package app.capture

import types.EventType
import events.KycEvent
import events.PaymeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import crypto.KycRequestSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import payment.Config
import vn.elsatra.sdk.R
import core.AppContextHolder
import core.FeatureFlags

class UploadKycFragment : Fragment() {

    private var uploadKycLayout: ConstraintLayout? = null
    /**
     * Set just before submitKyc runs and cleared in both callbacks and in onDestroyView, so a
     * recreated view starts a fresh upload.
     */
    private var uploadInProgress = false
    private var uploadJob: Job? = null

    /**
     * Success is read only from Account.KYC.succeeded in the response JSON, so a missing object or
     * key counts as failure with an empty message.
     */
    suspend fun submitKyc() {
        KycRequestSender().send(
            key = KycCameraDialog.key,
            iv = KycCameraDialog.iv,
            salt = KycCameraDialog.salt,
            hash = KycCameraDialog.secret,
            token = KycCameraDialog.token,
            onSuccess = { json ->
            uploadInProgress = false
            val kycObj = json.optJSONObject("Account")?.optJSONObject("KYC")
            val msg =   kycObj?.optString("message") ?: ""
            val succeeded = kycObj?.optBoolean("succeeded") == true
            if (succeeded) {
                // Key material is cleared only after a successful upload; token is left as it is.
                KycCameraDialog.iv = null
                KycCameraDialog.salt = null
                KycCameraDialog.key = null
                KycCameraDialog.secret = null
                // Both flag-on branches end with KycEvent.CLOSE; only the PaymeEvent before it
                // differs, onUpdateIdentify when kycDone is true and onReload otherwise.
                if (FeatureFlags.isEnabled) {
                    if (KycCameraDialog.kycDone){
                        EventBus.getDefault().j(PaymeEvent(EventType.onUpdateIdentify, ""))
                        EventBus.getDefault().j(KycEvent.CLOSE)
                    }else{
                        EventBus.getDefault().j(PaymeEvent(EventType.onReload, ""))
                        EventBus.getDefault().j(KycEvent.CLOSE)
                    }
                } else {
                    // Both callbacks passed here are empty, so nothing in this branch depends on
                    // the outcome of this call.
                    AppContextHolder().submit(
                        AppContextHolder.messages.context(),
                        { },
                        { _, _, _ -> }
                    )

                    EventBus.getDefault().j(KycEvent.CLOSE)
                }
            } else {
                // parentFragmentManager throws once the fragment is no longer attached, so it is
                // only touched while isAdded holds.
                if (isAdded) parentFragmentManager.g1()
                AppContextHolder.messages.showError(msg)
            }
        }, onError = { code, error, message ->
            uploadInProgress = false
            if (isAdded) parentFragmentManager.g1()
            AppContextHolder.messages.showError(message)
        })
    }

    override fun onDestroyView() {
        // The job runs in GlobalScope rather than a lifecycle scope, so it has to be cancelled
        // here when the view goes away.
        uploadJob?.cancel()
        uploadJob = null
        uploadInProgress = false
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.payme_upload_kyc_fragment, container, false)

        uploadKycLayout = rootView.findViewById(R.id.upLoadKyc)
        uploadKycLayout!!.background = Config.theme.current().colors().background()
        uploadJob = GlobalScope.launch(Dispatchers.Main) {
            if (!uploadInProgress) {
                uploadInProgress = true
                submitKyc()
            }
        }
        return rootView
    }
}
