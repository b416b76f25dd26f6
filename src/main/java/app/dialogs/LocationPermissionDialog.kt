/*
 * Asks for fine location access in a fullscreen, non-cancelable dialog and reports the outcome
 * through a boolean callback set by the companion show. Tapping Allow sets allowClicked, records
 * the ask on App.instance and starts a request. From Q the request goes through the activity,
 * possibly after a rationale alert, and the answer is picked up in onResume by re-checking the
 * permission. Below Q the fragment issues the request itself, so onRequestPermissionsResult
 * delivers the result. Each reporting path invokes the callback and then dismisses.
 */
package app.dialogs

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.Logger2
import app.util2.setDefaultSafeClickListener
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class LocationPermissionDialog : DialogFragment() {

    private var deniedPermission: Boolean = false
    /**
     * Receives true on grant and false on denial; calls are skipped while it is null.
     */
    var callback: ((isAccept: Boolean) -> Any)? = null

    /**
     * Set on the first Allow tap and never cleared, so from Q each later onResume reports the
     * current permission state and dismisses.
     */
    var allowClicked = false


    companion object {

        fun show(
            supportFragmentManager: FragmentManager,
            deniedPermission: Boolean,
            callBack: (isAccept: Boolean) -> Any
        ): LocationPermissionDialog {
            // Instantiate the dialog box
            val dialog = LocationPermissionDialog()
            dialog.arguments = bundleOf(
                Pair(
                    "denied_permission", deniedPermission
                )
            )
            dialog.callback = callBack

            // Show the dialog box
            dialog.show(supportFragmentManager, "LocationPermissionDialog")

            return dialog
        }
    }

    /**
     * When the system says a rationale should be shown, an alert explains the need first, and only
     * its OK button issues the request; CANCEL just closes the alert, and this dialog stays up.
     * Otherwise the request goes out directly. Both requests use code 1 on the activity.
     */
    private fun showRationaleOrRequest() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Show the dialog explaining why the location permission is needed
                AlertDialog.Builder(requireContext())
                    .setTitle("Permission Needed!")
                    .setMessage("Location Permission Needed!")
                    .setPositiveButton("OK") { _, _ ->
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            1
                        )
                    }
                    .setNegativeButton("CANCEL") { _, _ -> }
                    .create()
                    .show()
            } else {
                // Request the permission to access fine location
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1
                )
            }
        } catch (e: Exception) {
            // An exception, such as requireActivity throwing when the fragment is detached, is
            // only printed, so no request is made and the dialog stays open.
            e.printStackTrace()
        }
    }

    private fun setupAllowButton() {
        val allowBtn: AppCompatButton = requireView().findViewById(R.id.allowBtn)
        allowBtn.setDefaultSafeClickListener {
            allowClicked = true
            // Records that the ask happened before any request goes out, even if the user later
            // cancels the rationale alert.
            App.instance.setDidAskLocationPermission(true)
            Logger2.log("allowBtn", "click $allowClicked")

            // From Q the request is made on the activity, so its result is not routed to this
            // fragment's handler; the onResume re-check covers that path. Below Q,
            // Fragment.requestPermissions sends the result to onRequestPermissionsResult here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showRationaleOrRequest()
            } else {
                // Request the permission to access location
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.FullscreenTransparentDialog)
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_allow_pers_loca, container, false)


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            // Code 1 matches both request sites. An empty result array counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback?.invoke(true)
                // Permission Granted
                dismiss()
            } else {
                // Permission Denied
                callback?.invoke(false)
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("lResume","onResume $allowClicked")
        // Without allowClicked, the first resume right after showing would report false and close
        // the dialog before the user chose anything. The value reported is the live check, so a
        // grant made in the system prompt yields true.
        if (allowClicked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback?.invoke(
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the key written by show; a missing bundle or key leaves false.
        deniedPermission = arguments?.getBoolean("denied_permission", false) ?: false

        setupAllowButton()
    }


}
