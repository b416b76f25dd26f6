/*
 * Shows the recorded video held in the companion's shared file, lets the user replay it, and on
 * submit passes its bytes to UploadKycFragment. setVideoFile must be called before the view is
 * created, because onCreateView points the VideoView at that file and reads the whole file into
 * videoBytes. Once the player is prepared, the container is sized to the video's aspect ratio. The
 * play overlay is hidden when tapped and shown again when playback completes. Submit stores
 * videoBytes in KycCameraDialog.secret, which UploadKycFragment sends as the hash.
 */
package app.capture

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import events.KycEvent
import org.greenrobot.eventbus.EventBus
import vn.elsatra.sdk.R
import vn.elsatra.sdk.component.Button
import java.io.File

class VideoPreviewFragment : Fragment() {
    private var videoView: VideoView? = null
    private var buttonBack: Button? = null
    private var buttonSubmit: Button? = null
    private var backtHeader: ImageView? = null
    private var constraintLayout: ConstraintLayout? = null
    private var playVideo: ImageView? = null
    /**
     * Full contents of the video file, filled at the end of onCreateView and null before that.
     */
    private var videoBytes: ByteArray? = null

 companion object {
        /**
         * Shared by every instance, so each new view reads whichever file was set last.
         */
        private var sharedVideoFile: com.otaliastudios.cameraview.b? = null

        fun setVideoFile(media: com.otaliastudios.cameraview.b?) {
            sharedVideoFile = media
        }
    }

    fun playVideo(){
        // Taps on the overlay and on the video itself both land here, and a tap during playback
        // does nothing.
        if (videoView!!.isPlaying() == false) {
            videoView?.start()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.payme_video_pewview_fragment, container, false)

        videoView = rootView.findViewById(R.id.previewImage)
        buttonBack = rootView.findViewById(R.id.buttonBack)
        buttonSubmit = rootView.findViewById(R.id.buttonNext)
        backtHeader = rootView.findViewById(R.id.buttonBackHeader2)
        constraintLayout = rootView.findViewById(R.id.containerPreviewVideo)
        playVideo = rootView.findViewById(R.id.buttonPlay)
        buttonBack?.applyAlternateTheme()
        val mediaController = MediaController(context)
        mediaController.setAnchorView(videoView)
        mediaController.setMediaPlayer(videoView)
        videoView?.setMediaController(mediaController)
        videoView?.apply {
            setVideoURI(Uri.fromFile(sharedVideoFile?.a()))
            setOnPreparedListener { mp ->
                // Fit the container height to the video's aspect ratio
                val layoutParams = constraintLayout?.layoutParams
                // Height over width. For example, a 1080x1920 portrait video gives about 1.78, so
                // a 360 px wide container becomes 640 px tall.
                val videoAspectRatio = mp.videoHeight.toFloat() / mp.videoWidth.toFloat()
                val containerWidth = constraintLayout?.width?.toFloat()
                // If the container or its params are missing, the height is left as it was.
                if (containerWidth != null && layoutParams != null) {
                    layoutParams.height = (containerWidth * videoAspectRatio).toInt()
                }
                constraintLayout?.layoutParams = layoutParams

                // Starting and then pausing leaves the player stopped at the beginning, ready for
                // the play overlay.
                videoView?.start()
                videoView?.pause()
            }
            setOnCompletionListener {
                // Brings the play overlay back once playback ends, so the user can replay.
                playVideo?.visibility = View.VISIBLE
            }
        }
        backtHeader!!.setOnClickListener {
            EventBus.getDefault().j(KycEvent.CLOSE)
        }
        playVideo?.setOnClickListener {
            playVideo?.visibility = View.GONE
            playVideo()
        }

        // Unlike the header icon, which sends CLOSE, this button sends KYC_VIDEO.
        this.buttonBack!!.setOnClickListener {
            EventBus.getDefault().j(KycEvent.KYC_VIDEO)
        }
        this.videoView!!.setOnClickListener {
            playVideo()
        }
        buttonSubmit!!.setOnClickListener {
            // Clicks cannot fire until onCreateView returns, and by then videoBytes has been
            // filled from the file below.
            KycCameraDialog.secret = videoBytes
            // UploadKycFragment starts its upload as soon as its view is created, so putting it in
            // R.id.content_kyc submits at once.
            val fragment = UploadKycFragment()
            val transaction = parentFragmentManager.beginTransaction()
            transaction.i(null)
            transaction.b(R.id.content_kyc, fragment)
            transaction.k()
        }
        // Loads the whole video into memory in one read.
        val file = File(sharedVideoFile?.a()?.absolutePath)
        file.inputStream().use { input ->
            videoBytes = input.readBytes()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
