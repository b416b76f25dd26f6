/*
 * Shows a fullscreen, non-cancelable prompt asking for location access that runs in the
 * background, and reports the outcome through a single boolean callback. The companion show builds
 * the fragment, stores the argument bundle and callback, and displays it. The Allow button hands
 * off to OverlayPermissionHelper.openAppSettings; the result is found later, when onResume
 * re-checks the permission with hasLocationPermission and reports true if it is now granted. "Next
 * time" reports false, and a result for request code 1 reports the first grant result; each path
 * dismisses the dialog.
 */
package app.dialogs

import android.Manifest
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
import app.dialog.OverlayPermissionHelper
import app.util2.setDefaultSafeClickListener
import com.garrefen.supplier.R

class BackgroundLocationDialog : DialogFragment() {
    private var deniedPermission: Boolean = false
    /**
     * Receives true on grant and false on "next time" or denial; every call site uses a safe call,
     * so an unset callback is skipped. It is a plain field set by show and is not part of the
     * arguments bundle.
     */
    var callback: ((isAccept: Boolean) -> Any)? = null

    /**
     * Picks the permission by API level: from Q (29) it checks ACCESS_BACKGROUND_LOCATION, below
     * it ACCESS_FINE_LOCATION. For example, on API 30 with fine location granted but background
     * location not, it returns false. Only when showRational is true and the permission is missing
     * does it also issue a request with code 1, made on the activity.
     */
    private fun hasLocationPermission(showRational: Boolean): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request the permission
                if (showRational) ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    1
                )
                false
            } else {
                true
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request the permission
                if (showRational) ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1
                )
                false
            } else {
                true
            }
        }
    }

    private fun setupButtons() {
        val allowBtn: AppCompatButton = requireView().findViewById(R.id.allowBtn)
        allowBtn.setDefaultSafeClickListener {
            // The click itself reports nothing; the answer comes from the onResume re-check once
            // the user comes back to this screen.
            OverlayPermissionHelper.openAppSettings(requireContext())
        }

        val btnNextTime: AppCompatButton = requireView().findViewById(R.id.btnNextTime)
        btnNextTime.setDefaultSafeClickListener {
            callback?.invoke(false)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.FullscreenTransparentDialog)
        // With cancel disabled, back presses and outside taps cannot close the dialog, so it only
        // closes through one of the paths that invoke the callback.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_allow_background_locaiton, container, false)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 1 matches the request code used in hasLocationPermission. Only one permission is
        // requested, so only grantResults[0] is read. An empty array, as happens when the request
        // is interrupted, falls to the denied branch.
        if (requestCode == 1) {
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
        // Passing false makes this a check with no request. It also runs on the first show, so a
        // user who already has the permission sees the dialog close at once with true.
        if (hasLocationPermission(false)) {
            callback?.invoke(true)
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the key written by show; a missing bundle or key leaves false.
        deniedPermission = arguments?.getBoolean("denied_permission", false) ?: false

        setupButtons()
    }

    companion object {

        fun show(
            supportFragmentManager: FragmentManager,
            deniedPermission: Boolean,
            callBack: (isAccept: Boolean) -> Any
        ): BackgroundLocationDialog {
            // Instantiate the dialog box
            val dialog = BackgroundLocationDialog()
            // The key here must match the one read in onViewCreated.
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

}
