/*
 * Shows a live camera preview and, when the camera reports a picture, a confirmation screen with
 * that picture decoded, from which the user can go back to the preview or continue. onCreateView
 * looks up every view once, keeps it in a nullable field and wires the listeners, most through
 * `!!`, so the layout must contain each id. PictureCaptureListener fills imageData and reveals
 * confirmScreen. The next button hands imageData to KycCameraDialog and then lets
 * showPopupTemplate pick the following screen. The header close button posts KycEvent.CLOSE on the
 * default EventBus.
 */
package app.capture

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import payment.ThemeConfig
import event.KycEvent
import org.greenrobot.eventbus.EventBus
import app.payment.LayerColorizer
import kyc.popup.ModalBottomSheetFragment
import vn.elsatra.sdk.R
import vn.elsatra.sdk.component.Button

class TakePictureFragment : Fragment() {
    private var cameraView: CameraView? = null
    private var takePictureButton: ImageView? = null
    private var confirmScreen: LinearLayout? = null
    private var previewImage: ImageView? = null
    private var backHeaderButton: ImageView? = null
    private var backHeaderButton2: ImageView? = null
    private var backButton: Button? = null
    private var nextButton: Button? = null
    /**
     * Raw bytes of the latest reported picture; null until the first one arrives, and each new
     * picture replaces it.
     */
    private var imageData: ByteArray? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payme_take_picture_image_avata, container, false)
        cameraView = view.findViewById(R.id.previewCamera)
        takePictureButton = view.findViewById(R.id.btn_takepicture)
        confirmScreen = view.findViewById(R.id.confirm_screen)
        previewImage = view.findViewById(R.id.previewImage)
        backButton = view.findViewById(R.id.buttonBack)
        nextButton = view.findViewById(R.id.buttonNext)
        backHeaderButton = view.findViewById(R.id.buttonBackHeader)

        backButton?.applyAlternateTheme()

        backHeaderButton2 = view.findViewById(R.id.buttonBackHeader2)
        LayerColorizer().applyColors(requireContext(), takePictureButton!!, R.drawable.ic_buttontakepic, 1)
        // Both this header button and backButton only hide the confirmation screen, keeping
        // imageData until the next picture overwrites it.
        backHeaderButton2!!.setOnClickListener {
            confirmScreen!!.visibility = View.GONE
        }
        backHeaderButton!!.setOnClickListener(TakePictureCloseListener)
        backButton!!.setOnClickListener {
            confirmScreen!!.visibility = View.GONE
        }
        // Binding the camera to this fragment's lifecycle lets CameraView follow the fragment's
        // own lifecycle events.
        cameraView!!.setLifecycleOwner(this)
        cameraView!!.m(PictureCaptureListener())
        cameraView!!.open()

        // The bytes are stored in KycCameraDialog first, so they are in place before either
        // following screen is created.
        nextButton!!.setOnClickListener {
            KycCameraDialog.setImage(imageData)
            showPopupTemplate()
        }
        takePictureButton?.setOnClickListener {
            cameraView!!.G()
        }
        return view
    }

    /**
     * ThemeConfig decides the route: a ModalBottomSheetFragment shown over this screen, or a
     * PriceBlockAdapter sent through a parentFragmentManager transaction aimed at the content_kyc
     * container.
     */
    private fun showPopupTemplate(){
        val showPopup = ThemeConfig.getInstance().shouldShowPopup()
        if(showPopup){
            val modalBottomSheet = ModalBottomSheetFragment()
            modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
        }else{
            val videoPreviewFragment = PriceBlockAdapter()
            val transaction = parentFragmentManager.beginTransaction()
            transaction.i(null)
            transaction.b(R.id.content_kyc, videoPreviewFragment)
            transaction.k()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A stateless singleton, so one instance serves every fragment without holding a reference to
     * any of them.
     */
    private object TakePictureCloseListener : View.OnClickListener {
        override fun onClick(view: View?) {
            EventBus.getDefault().j(KycEvent.CLOSE)
        }
    }

    /**
     * Inner class so it can write imageData and the view fields of the enclosing fragment.
     */
    private inner class PictureCaptureListener : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, in which case
            // the preview image is simply cleared.
            val bmp = BitmapFactory.decodeByteArray(result.data, 0, result.data.size)
            previewImage!!.setImageBitmap(bmp)
            imageData = result.data
            confirmScreen?.visibility = View.VISIBLE
        }
    }
}
