/*
 * Shows a full-screen dialog that the user cannot cancel, which obtains the camera permission and
 * then hosts one capture screen in the content_kyc container. onViewCreated checks the permission
 * and requests it if missing. The answer comes back through onRequestPermissionsResult to
 * handlePermissionResult, and onResume picks up a grant made outside the dialog. Once access is
 * granted, Config picks the first enabled screen in the order KycCameraFragment,
 * TakePictureFragment, TakeVideoFragment, and the error container is hidden. KycEvent and
 * PaymeEvent calls swap the child screen or dismiss the dialog.
 */
package app.capture

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import event.KycEvent
import event.PaymeEvent
import app.payment.LayerColorizer
import ml.c
import ml.j
import model.EventType
import payment.Config
import vn.elsatra.sdk.R
import vn.elsatra.sdk.component.Button

class KycCameraDialog : DialogFragment() {

    /**
     * Set by every path that adds a capture screen. onResume adds a screen only while this is
     * still false, so a screen already added by the permission result or by onViewCreated is not
     * added a second time.
     */
    private var cameraPermissionGranted = false


    /**
     * Made visible at inflation and hidden once the permission is found to be granted.
     */
    private var containerErrorCamera: ConstraintLayout? = null
    lateinit var imageErrorCamera: ImageView
    private var openSettingsButton: Button? = null
    private var buttonBack: ImageView? = null

    companion object {
        /**
         * Kept in the companion, so it lasts across instances of the dialog in the same process.
         * Once it is true, the settings button opens system settings instead of asking again.
         */
        private var permanentlyDenied = false

        /**
         * These byte arrays and the token are process-wide static fields, and onCreateView sets
         * all five to null each time the dialog's view is created.
         */
        var secret: ByteArray? = null

        var salt: ByteArray? = null

        var key: ByteArray? = null

        var iv: ByteArray? = null

        var token: String? = null

        var kycDone: Boolean = false

    }

    /**
     * Treats the request as granted only if every entry is PERMISSION_GRANTED. For example,
     * [GRANTED] adds a screen, while [GRANTED, DENIED] falls to the denied branch.
     */
    private fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An interrupted request delivers an empty grantResults; the error view stays as it is.
        if (grantResults.isEmpty()) return
        val wasGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        when (wasGranted) {
            true -> {
                cameraPermissionGranted = true

                // Only the first enabled flag takes effect. With the KYC camera off and both
                // picture and video on, TakePictureFragment is added. With none enabled, no screen
                // is added, but the error view is still hidden.
                when {
                    Config.getInstance().isKycCameraEnabled() -> {
                        // The screen is created from its class, with no arguments and no tag, and
                        // reordering is allowed so the manager can optimise the transaction.
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            KycCameraFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }

                    Config.getInstance().isTakePictureEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            TakePictureFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }

                    Config.getInstance().isTakeVideoEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            TakeVideoFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }
                }

                containerErrorCamera?.visibility = View.GONE
            }

            false -> when {
                // On API 23 and above, a denial where no rationale should be shown is taken as
                // final, so the settings button switches to opening system settings. Below API 23,
                // or when a rationale is due, only the error view is shown and the button will ask
                // again. Only permissions[0] is checked, because one permission is requested.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                    permissions[0])
                -> {
                    permanentlyDenied = true
                    containerErrorCamera?.visibility = View.VISIBLE
                }

                else -> containerErrorCamera?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * The checks are separate ifs, but each event matches at most one of them. KYC_FACE and
     * KYC_VIDEO replace whatever is in content_kyc with a fresh screen, and CLOSE dismisses the
     * dialog.
     */
    @j
    fun changeFragment(kycEvent: KycEvent) {
        if (kycEvent == KycEvent.CLOSE) {
            dismiss()
        }
        if (kycEvent == KycEvent.KYC_FACE) {
            val fragmentCaptureFace: TakePictureFragment = TakePictureFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.content_kyc, fragmentCaptureFace)
            transaction.commit()
        }
        if (kycEvent == KycEvent.KYC_VIDEO) {
            val fragmentTakeVideo: TakeVideoFragment = TakeVideoFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.content_kyc, fragmentTakeVideo)
            transaction.commit()
        }
    }

    /**
     * Only an onExpired event dismisses the dialog; every other type is ignored.
     */
    @j
    fun close(event: PaymeEvent) {
        if (event.getType() == EventType.onExpired) {
            this.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call is made before super.onCreate and is paired with c.c().q(this) in onDestroy.
        c.c().o(this)
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog. It closes only through the back
        // button, a CLOSE event or an onExpired event.
        this.isCancelable = false
        // setStyle has an effect only before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.payme_camera_kyc_activity, container, false)

        containerErrorCamera = root.findViewById(R.id.containerErrorCamera)
        imageErrorCamera = root.findViewById(R.id.imageErrorCamera)
        openSettingsButton = root.findViewById(R.id.buttonOpenSetting)
        buttonBack = root.findViewById(R.id.buttonBackHeaderErrorCamera)

        // The view starts out visible. onViewCreated hides it at once if the permission is already
        // granted, so it stays on screen only while access is missing.
        containerErrorCamera?.visibility = View.VISIBLE

        LayerColorizer().applyColors(
            requireContext(),
            imageErrorCamera,
            R.drawable.icon_error_camera,
            3
        )

        // permanentlyDenied is read at click time, so a denial that happens after inflation still
        // changes what the button does.
        openSettingsButton!!.setOnClickListener {
            when {
                permanentlyDenied -> CameraPermissionHelper().openAppSettings(requireActivity())

                else -> CameraPermissionHelper()
                    .requestCameraFromFragment(requireContext(), this)
            }
        }

        buttonBack!!.setOnClickListener {
            this.dismiss()
        }

        secret = null
        salt = null
        key = null
        iv = null
        token = null

        // The window is reached through safe calls because the dialog or its window can be null.
        dialog?.window?.setStatusBarColor(android.graphics.Color.TRANSPARENT)
        dialog?.window?.setBackgroundDrawable(Config.getInstance().getAppTheme().getBackgroundDrawable())

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        c.c().q(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the answer to fragment.requestPermissions, which is issued through
     * CameraPermissionHelper.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        when {
            // Catches a grant made while the dialog was paused, for example in system settings
            // after a final denial. The flag stops a second screen from being added when one is
            // already in place.
            !cameraPermissionGranted && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                cameraPermissionGranted = true

                containerErrorCamera?.visibility = View.GONE

                when {
                    Config.getInstance().isKycCameraEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            KycCameraFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }

                    Config.getInstance().isTakePictureEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            TakePictureFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }

                    Config.getInstance().isTakeVideoEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            TakeVideoFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the permission is missing, a request starts here and its answer is handled in
        // handlePermissionResult.
        when {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED -> {
                cameraPermissionGranted = true
                containerErrorCamera?.visibility = View.GONE

                // Checking the container avoids a duplicate screen when the view is recreated and
                // the child manager has already restored one.
                if (childFragmentManager.findFragmentById(R.id.content_kyc) == null) when {
                    Config.getInstance().isKycCameraEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            KycCameraFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }

                    Config.getInstance().isTakePictureEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            TakePictureFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }

                    Config.getInstance().isTakeVideoEnabled() -> {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                        transaction.add(
                            R.id.content_kyc,
                            TakeVideoFragment::class.java,
                            null,
                            null
                        )
                        transaction.commit()
                    }
                }
            }

            else -> CameraPermissionHelper()
                .requestCameraFromFragment(requireContext(), this)
        }
    }
}
