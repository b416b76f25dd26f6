/*
 * Captures a drawn signature plus a typed name, merges them into one PNG in the app's files
 * directory, and reports the file path to an InputListener under the key "signature". SignaturePad
 * callbacks keep the signed flag current. Button clicks go through SignaturePresenter, which
 * validates the submission and calls back into this fragment as its SignatureView. onViewCreated
 * reads the arguments and creates the presenter, so clicks and the layout callback rely on it
 * having run; after the first global layout the order is handed to the presenter once.
 */
package app.delivery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garrefen.supplier.R
import com.williamww.silkysignature.views.SignaturePad
import dialog2.ProgressDialog2
import java.io.File
import java.io.FileOutputStream
import app.util.BitmapUtils

class SignatureFragment :
    Fragment(),
    SignatureView,
    SignaturePad.OnSignedListener,
    View.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Both factories put an order id in the arguments; it is assigned in onViewCreated, where the
     * non-null assertion throws if it is missing.
     */
    private lateinit var orderId: String
    /**
     * -1 marks the listener flow and leaves the position out of the file name.
     */
    private var position: Int = 0
    /**
     * Set by onSigned and cleared only by onClear; the presenter rejects a submission while it is
     * false.
     */
    private var signed: Boolean = false
    private var progressHelper: ProgressDialog2? = null
    private var senderName: String? = null
    private var senderMobile: String? = null
    private var listener: InputListener? = null
    private val orderIdKey = "order_id"
    private val positionKey = "position"
    private val senderNameKey = "sender_name"
    private val senderMobileKey = "sender_mobile"
    private lateinit var presenter: SignaturePresenter

    companion object Factory {
        fun newInstance(
            orderId: String,
            position: Int,
            senderName: String?,
            senderMobile: String?,
        ): SignatureFragment =
            SignatureFragment().apply {
                val args = Bundle()
                args.putString(this.orderIdKey, orderId)
                args.putInt(this.positionKey, position)
                args.putString(this.senderNameKey, senderName)
                args.putString(this.senderMobileKey, senderMobile)
                arguments = args
            }

        fun newInstanceWithListener(
            orderId: String,
            listener: InputListener,
        ): SignatureFragment =
            SignatureFragment().apply {
                val args = Bundle()
                args.putString(this.orderIdKey, orderId)
                // No sender keys are written, so both sender values read back as null and the
                // sender panel stays hidden.
                args.putInt(this.positionKey, -1)
                arguments = args
                // Stored directly on the instance; onAttach replaces it when the host implements
                // InputListener, and onDetach sets it to null.
                setListener(this, listener)
            }
    }

    /**
     * Empty body, so SignaturePresenter.loadOrder has no visible effect in this fragment.
     */
    override fun onDataLoaded() {
    }

    override fun clearSignature() {
        requireView().findViewById<SignaturePad>(R.id.signaturePad).clear()
    }

    override fun showSignatureRequired() {
        Toast.makeText(
            activity,
            2132019278,
            Toast.LENGTH_LONG,
        ).show()
    }

    override fun onSigned() {
        signed = true
    }

    override fun showNameRequired() {
        Toast.makeText(
            activity,
            2132019275,
            Toast.LENGTH_LONG,
        ).show()
    }

    override fun onClear() {
        signed = false
    }

    override fun onStartSigning() {
        // No specific action needed when signing starts
    }

    /**
     * Reached only after the presenter has seen the signed flag and a non-empty name; path is
     * empty when the name layout gave no drawing cache.
     */
    override fun onSignatureSaved(path: String) {
        // Handle saved signature path through listener
        listener?.onInputSubmitted("signature", path)
    }

    private fun setListener(
        fragment: SignatureFragment,
        listener: InputListener,
    ) {
        fragment.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InputListener) {
            listener = context
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.clearBtn) {
            presenter.clearSignature()
        } else if (v?.id == R.id.submitBtn) {
            submitSignature()
        }
    }

    /**
     * Saving happens before validation: whenever the name layout yields a bitmap, the file is
     * written, even if the presenter then rejects the submission.
     */
    fun submitSignature() {
        // Get signature bitmap
        val signatureBitmap: Bitmap =
            requireView()
                .findViewById<SignaturePad>(R.id.signaturePad)
                .getTransparentSignatureBitmap(false)

        // Get name bitmap
        val nameBitmap: Bitmap? =
            requireView()
                .findViewById<LinearLayout>(R.id.nameLayout)
                .getDrawingCache(true)

        // Save the image if the name bitmap is available
        val path =
            nameBitmap?.let {
                // Without a name bitmap the path becomes an empty string, which still goes to the
                // presenter and can reach the listener.
                saveSignatureImage(signatureBitmap, it)
            } ?: ""

        // Call presenter to handle validation and save
        presenter.submitSignature(
            signed = signed,
            name =
                requireView()
                    .findViewById<EditText>(R.id.nameEdit)
                    .text
                    .toString(),
            path = path,
        )
    }

    /**
     * The name bitmap is painted onto the signature bitmap itself, so that bitmap must be mutable
     * for Canvas and is changed in place.
     */
    fun saveSignatureImage(
        signatureBitmap: Bitmap,
        nameBitmap: Bitmap,
    ): String {
        val canvas = Canvas(signatureBitmap)

        // Draw nameBitmap at the bottom of the signature
        val top = signatureBitmap.height.toFloat() - nameBitmap.height.toFloat()
        // Bottom edges are aligned: a 400 px tall signature and a 100 px tall name give top = 300.
        // A name taller than the signature gets a negative top and is cut off above.
        canvas.drawBitmap(nameBitmap, 0f, top, null)

        // Save the merged image in the app's own files, which need no storage permission
        val storageDir =
            requireContext().filesDir.absolutePath + "/Driver"
        val directory = File(storageDir)

        if (!directory.exists()) {
            directory.mkdirs()
        }

        // For order "A7", position 2 gives "signature_A7_2.png" and position -1 gives
        // "signature_A7.png"; repeated saves for the same order and position overwrite one file.
        val fileName =
            "signature_$orderId${if (position >= 0) "_$position" else ""}.png"
        val file = File(directory, fileName)
        val fos = FileOutputStream(file)
        // The resized result, not the merged signatureBitmap, is what gets written; PNG is
        // lossless, so the quality value 100 does not change the output.
        val resizedBitmap = BitmapUtils.resizeBitmap(signatureBitmap, 250)
        resizedBitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            fos,
        )
        fos.flush()
        fos.close()

        return file.absolutePath
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(2131558717, container, false)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Unregistering first makes this run only once, after the first layout pass, so later layouts
     * do not reload the order.
     */
    override fun onGlobalLayout() {
        requireView().findViewById<Button>(R.id.submitBtn).viewTreeObserver.removeOnGlobalLayoutListener(this)
        presenter.loadOrder(orderId, position)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set up signature pad listener
        requireView().findViewById<SignaturePad>(R.id.signaturePad).setOnSignedListener(this)

        // Enable drawing cache for name layout
        requireView().findViewById<LinearLayout>(R.id.nameLayout).setDrawingCacheEnabled(true)

        // Set up button listeners
        requireView().findViewById<TextView>(R.id.clearBtn).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.submitBtn).setOnClickListener(this)

        // Initialize presenter with view
        presenter = SignaturePresenter(this)

        // Extract order arguments here where view is created
        arguments?.let {
            orderId = it.getString(orderIdKey)!!
            position = it.getInt(positionKey)
            // Read sender arguments
            senderName = it.getString(senderNameKey)
            senderMobile = it.getString(senderMobileKey)
        }

        // Show or hide sender layout based on provided sender information
        if (senderName != null && senderMobile != null) {
            // Shown only when both sender values are non-null, which only the newInstance factory
            // can provide.
            requireView().findViewById<LinearLayout>(R.id.senderLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.senderNameTxt).text = senderName
            requireView().findViewById<TextView>(R.id.senderMobileTxt).text = senderMobile
        } else {
            requireView().findViewById<LinearLayout>(R.id.senderLayout).visibility = View.GONE
        }

        // Initialize progress dialog
        progressHelper = activity?.let { ProgressDialog2(it) }

        // Setup view tree observer for global layout
        requireView().findViewById<Button>(R.id.submitBtn).viewTreeObserver.addOnGlobalLayoutListener(this)
    }
}
