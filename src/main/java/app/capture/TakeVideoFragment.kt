/*
 * Records a single video from a camera preview and hands the result to VideoPreviewFragment. The
 * record button is a Lottie animation whose "Camera" layer is tinted with the theme's primary
 * colour. The recording flag lets only the first tap start a recording. When the camera reports
 * the finished video, VideoCaptureListener stores it statically on VideoPreviewFragment and then
 * puts a new VideoPreviewFragment into content_kyc. The header close button posts KycEvent.CLOSE
 * on the default EventBus.
 */
package app.capture

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.otaliastudios.cameraview.CameraListener
import com.airbnb.lottie.LottieAnimationView
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import payment.ThemeConfig
import event.KycEvent
import org.greenrobot.eventbus.EventBus
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import java.io.File
import vn.elsatra.sdk.R

class TakeVideoFragment : Fragment() {
    private var cameraView: CameraView? = null
    private var takeVideoButton: LottieAnimationView? = null
    private var backHeaderButton: ImageView? = null
    private var cameraCard: CardView? = null
    /**
     * Set on the first tap and never cleared in this class, so every later tap on this fragment
     * instance is ignored.
     */
    private var recording = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.payme_take_video_kyc, container, false)
        cameraView = view.findViewById(R.id.previewCamera)
        takeVideoButton = view.findViewById(R.id.btn_takepicture)
        backHeaderButton = view.findViewById(R.id.buttonBackHeader)
        cameraCard = view.findViewById(R.id.cardViewCamera)
        cameraView!!.open()
        backHeaderButton!!.setOnClickListener(TakeVideoCloseListener)
        // KeyPath("Camera", "**") matches the Camera layer and everything nested under it, so the
        // whole icon takes the tint.
        takeVideoButton?.addValueCallback(KeyPath( "Camera", "**"),
            LottieProperty.COLOR_FILTER, PrimaryColorFilterFactory
        )
        cameraView!!.setLifecycleOwner(this)
        cameraView!!.m(VideoCaptureListener())
        takeVideoButton?.setOnClickListener {
            // Only one recording is started per screen
            if (!recording) {
                recording = true
                takeVideoButton?.s()
                // The file sits in the app's external pictures directory under a fixed name, so
                // each recording replaces the previous video.mp4.
                val videoPath = activity?.application!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
                cameraView!!.I(File(videoPath, "video.mp4"), 5000)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private object TakeVideoCloseListener : View.OnClickListener {
        override fun onClick(view: View?) {
            EventBus.getDefault().j(KycEvent.CLOSE)
        }
    }

    private inner class VideoCaptureListener : CameraListener() {
        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            // The result is stored before the fragment is built, so the new instance can read it
            // from the static slot.
            VideoPreviewFragment.setVideoResult(result)
            val videoPreviewFragment = VideoPreviewFragment()
            val transaction = parentFragmentManager.beginTransaction()
            transaction.u(R.id.content_kyc, videoPreviewFragment)
            transaction.k()
        }

    }
    /**
     * Lottie may ask for the value again as frames render, and ThemeConfig is read on each call
     * rather than cached. Color.parseColor throws IllegalArgumentException if hexCode is not a
     * valid colour string.
     */
    private object PrimaryColorFilterFactory : SimpleLottieValueCallback<ColorFilter>{
        override fun getValue(frame: LottieFrameInfo<ColorFilter>): ColorFilter {
            return PorterDuffColorFilter(
                Color.parseColor(ThemeConfig.getInstance().primaryColor.hexCode),
                PorterDuff.Mode.SRC_ATOP)
        }
    }
}
