/*
 * Runs a back-camera QR scanner that looks up a supplier from the scanned code, but only when the
 * loaded sheet configs contain exactly one default entry with a sheet id; otherwise a placeholder
 * panel is shown. Camera frames go through BarcodeAnalyzer into BarcodeListener, which throttles
 * codes, checks them, pauses the analyzer and asks QRViewModel to load the supplier. The supplier
 * and error observers then show a sheet or a dialog, clear codeScanned and resume the analyzer.
 * All camera callbacks run on the main executor, so the fields here are only touched from the main
 * thread.
 */
package com.garrefen.supplier.qrcode.ui.scan

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import api.error.ApiFailureException
import app.binding.CameraPreviewBinding
import app.util.Logger2
import app.util.MoneyFormat
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.R
import com.garrefen.supplier.qrcode.ErrorDialogFragment
import com.garrefen.supplier.qrcode.QRCodeActivity
import com.garrefen.supplier.qrcode.SupplierProfileSheet
import com.garrefen.supplier.qrcode.ui.QRViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.common.Barcode
import scanner.BarcodeAnalyzer
import app.camera.CameraPermissions
import java.util.concurrent.Executor

class ScanQRCodeFragment : Fragment() {

    /**
     * Main-thread executor from onCreate, used both for the camera provider listener and for the
     * analyzer, so scan callbacks can touch views directly.
     */
    private lateinit var executor: Executor
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: CameraPreviewBinding? = null

    private var cameraPreview: Preview? = null

    private var camera: Camera? = null

    /**
     * Set when a code is submitted and cleared by the supplier or error observer, so only one
     * lookup is pending at a time.
     */
    private var codeScanned: Boolean = false
    private var supplierDialog: SupplierProfileSheet? = null

    /**
     * Time in milliseconds of the last frame BarcodeListener acted on; starting at 0 lets the
     * first code through at once.
     */
    private var lastScanTime: Long = 0

    /**
     * Stops startCamera from binding twice; reset when the view or the fragment goes away so a new
     * view binds again.
     */
    private var cameraBound: Boolean = false

    private var barcodeAnalyzer: BarcodeAnalyzer? = null

    private val qrViewModel by activityViewModels<QRViewModel>()
    /**
     * The view model is shared with the activity, so the result arrives through the observers
     * registered in onViewCreated.
     */
    private fun submitScannedCode(code: String) {
        codeScanned = true
        getViewModel().loadSupplier(code)
    }

    private fun hasCameraPermissions(): Boolean {
        // True only if every permission in CameraPermissions.permissions is granted; one missing
        // permission makes it false.
        return CameraPermissions.permissions.all {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun getBinding(): CameraPreviewBinding {
        return binding!!
    }

    private fun getViewModel(): QRViewModel {
        return qrViewModel
    }

    /**
     * Swaps the placeholder for the camera frame, then binds at once if permitted, or asks the
     * activity for permissions and binds later in onRequestPermissionsResult.
     */
    private fun startCamera() {
        if (!cameraBound) {
            getBinding().rightPanel.visibility = View.GONE
            getBinding().frameContainer.visibility = View.VISIBLE
            if (hasCameraPermissions()) {
                bindCamera()
                cameraBound = true
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    CameraPermissions.permissions,
                    INPUT_CAMERA_PERMISSIONS_REQUEST_CODE
                )
            }
        }
    }

    private fun showPlaceholder() {
        getBinding().rightPanel.visibility = View.VISIBLE
        getBinding().frameContainer.visibility = View.GONE
    }

    private fun bindCamera() {
        // If the fragment has no context, the future is null and nothing is bound.
        val cameraProviderFuture = context?.let { ProcessCameraProvider.getInstance(it) }

        // Bind use cases
        cameraProviderFuture?.addListener({ bindCameraUseCases(cameraProviderFuture) }, executor)
    }

    /**
     * The executor must exist before any camera binding, which only starts once the view is
     * created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        executor = ContextCompat.getMainExecutor(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CameraPreviewBinding.inflate(inflater, container, false)
        return getBinding().rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        cameraBound = false
    }

    /**
     * Clears the supplier in the activity-scoped view model, which outlives this fragment.
     */
    override fun onDetach() {
        super.onDetach()
        cameraBound = false
        getViewModel().clearSupplier()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (requestCode == INPUT_CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (hasCameraPermissions()) {
                // Posted to the preview view so binding runs after the view is laid out.
                getBinding().previewView.post { bindCamera() }
            } else {
                Toast.makeText(
                    context,
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
                // Without camera access the screen cannot scan, so the whole activity closes.
                activity?.finish() // Close the activity if permissions are not granted
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getViewModel().sheetsLiveData
            .observe(viewLifecycleOwner,
                object : Observer<List<QRCodeConfig>?> {
                    override fun onChanged(qrCodes: List<QRCodeConfig>?) {
                        // Example: configs [default with sheet id, non-default] give one default
                        // code and start the camera; two defaults, none, or only defaults without
                        // a sheet id show the placeholder.
                        if (qrCodes.isNullOrEmpty()) {
                            showPlaceholder()
                        } else {
                            val defaultCodes = mutableListOf<QRCodeConfig>()

                            for (qrCode in qrCodes) {
                                if (qrCode.default && qrCode.sheetId() != null) {
                                    defaultCodes.add(qrCode)
                                }
                            }

                            if (defaultCodes.size == 1) {
                                startCamera()
                            } else {
                                showPlaceholder()
                            }
                        }
                    }
                })

        getViewModel().errorLiveData
            .observe(viewLifecycleOwner, object : Observer<Throwable?> {
                override fun onChanged(e: Throwable?) {

                    // API failures fall back to the placeholder, while other errors get a dialog;
                    // either way the scan state is reset below so scanning can continue.
                    if (e is ApiFailureException) {
                        showPlaceholder()
                    } else {
                        val errorTitle =
                            this@ScanQRCodeFragment.getString(R.string.check_profile_error_title)
                        val errorSummary =
                            this@ScanQRCodeFragment.getString(R.string.check_profile_error_des)

                        ErrorDialogFragment.newInstance(errorTitle, errorSummary)
                            .show(childFragmentManager, "QRErrorDialogFragment")
                    }

                    codeScanned = false
                    barcodeAnalyzer?.resume()
                }
            })

        // Called after the observers are registered so the result is not missed by them.
        getViewModel().loadSheets()

        getBinding().titleText.setOnClickListener {
            if (activity is QRCodeActivity) {
                (activity as QRCodeActivity).navigateToHome()
            }
        }

        getViewModel().supplierLiveData.observe(viewLifecycleOwner, object : Observer<Supplier?> {
            override fun onChanged(supplier: Supplier?) {
                if (supplier != null) {
                    supplierDialog = SupplierProfileSheet.newInstance(supplier)
                    supplierDialog?.show(childFragmentManager, "SupplierInfoDialogFragment")
                    // Runs the show transaction now so supplierDialog.isAdded is already true when
                    // the next frame reaches BarcodeListener, which then ignores codes while the
                    // sheet is up.
                    childFragmentManager.executePendingTransactions()
                    codeScanned = false
                    barcodeAnalyzer?.resume()
                }
            }
        })

        getBinding().backButton.setOnClickListener {
            // The selected state mirrors the torch; with no bound camera only the selection
            // toggles.
            it.isSelected = !it.isSelected
            camera?.cameraControl?.enableTorch(it.isSelected)
        }

    }

    /**
     * Invoked by BarcodeAnalyzer with each frame's barcodes on the main executor.
     */
    inner class BarcodeListener :
        (List<Barcode>) -> Unit {
        override fun invoke(barcodes: List<Barcode>) {
            for (barcode in barcodes) {
                // Handle at most one code every five seconds
                if ((System.currentTimeMillis() - lastScanTime) > 5000) {
                    lastScanTime = System.currentTimeMillis()
                    // A null raw value makes the in-check false, so it goes to the else branch, as
                    // do lengths outside 11–12 and any code read while a lookup is pending.
                    if (barcode.rawValue?.length in (11..12) && !codeScanned) {
                        if (MoneyFormat.isVnMobile(barcode.rawValue!!) || MoneyFormat.isVnNumberStartingWithOne(
                                barcode.rawValue!!
                            )
                        ) {
                            // Ignore the code while the supplier dialog is shown
                            if (supplierDialog == null || supplierDialog?.isAdded == false) {
                                barcodeAnalyzer?.pause()
                                submitScannedCode(barcode.rawValue!!)
                            }
                        } else { //not mobile
                            barcodeAnalyzer?.pause()
                            val errorTitle = getString(R.string.invalid_code)
                            val errorSummary = getString(R.string.invalid_code_des)

                            // The analyzer stays paused until this dialog's callback resumes it.
                            ErrorDialogFragment.newInstance(
                                errorTitle,
                                errorSummary
                            ) { barcodeAnalyzer?.resume() }
                                .show(childFragmentManager, "QRErrorDialogFragment")
                        }
                    } else { // wrong length, or a code is already being handled
                        barcodeAnalyzer?.pause()
                        val errorTitle = getString(R.string.invalid_code)
                        val errorSummary = getString(R.string.invalid_code_des)
                        ErrorDialogFragment.newInstance(
                            errorTitle,
                            errorSummary
                        ) { barcodeAnalyzer?.resume() }
                            .show(childFragmentManager, "QRErrorDialogFragment")
                    }
                }
            }
        }
    }

    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Called from the future's listener, so get() returns the completed provider without
        // blocking.
        val cameraProvider = cameraProviderFuture.get()

        // Camera selector use case
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        cameraPreview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        try {

            // Must unbind the use-cases before rebinding them
            cameraProvider.unbindAll()

            // Image analysis use case
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            // A new analyzer is made on each bind, replacing the one the observers and
            // BarcodeListener resume and pause.
            barcodeAnalyzer = BarcodeAnalyzer(BarcodeListener())

            imageAnalysis.setAnalyzer(executor, barcodeAnalyzer!!)

            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                cameraPreview,
                imageAnalysis
            )

            cameraPreview?.setSurfaceProvider(getBinding().previewView.surfaceProvider)

            // Syncs the torch button with the torch state the camera reports right after binding.
            getBinding().backButton.isSelected = camera?.cameraInfo?.torchState?.value == TorchState.ON

        } catch (exc: Exception) {
            // On failure the camera stays unset, so the torch button has no effect and no codes
            // are read.
            Logger2.error("Camera", "Use case binding failed", exc)
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the camera permission request.
         */
        const val INPUT_CAMERA_PERMISSIONS_REQUEST_CODE = 10
    }
}
