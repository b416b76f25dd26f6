/*
 * Shows the uniform, vehicle and plate photos for detection and passes taps on them to a host
 * Callback. The three photo URLs live in the companion object, so every instance shares them and
 * they outlive any one view. refreshPhotos reads them to choose, for each photo, between a
 * placeholder with a take label and a Glide load with an overlay and a review label. onViewCreated
 * runs refreshPhotos, then binds the click listeners, then shows the pending detection groups, and
 * all of these reach views through requireView.
 */
package ui.detection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.more.CameraFragment
import app.util.Logger2
import util.hide
import util.show
import android.widget.ImageView
import app.util2.setDefaultSafeClickListener
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.bumptech.glide.Glide

internal class DetectionDetailFragment : CameraFragment() {

    companion object {
        fun newInstance() = DetectionDetailFragment()

        /**
         * The image taps read these shared URLs too. Setting one without calling refreshPhotos
         * leaves what is shown out of step with what a tap does.
         */
        var uniformUrl = ""

        var vehicleUrl = ""

        var plateUrl = ""
    }

    // Every call goes through ?., so taps before the listener is set or after onDestroyView do
    // nothing.
    var listener: Callback? = null

    /**
     * The three open methods are reached only from image taps while the matching URL is empty. The
     * review methods are reached only from the review labels.
     */
    interface Callback {
        fun openUniformCamera()
        fun openVehicleCamera()
        fun openPlateCamera()
        fun reviewUniform()
        fun reviewVehicle()
        fun reviewPlate()
        fun onBack()
    }

    private fun bindClickListeners() {
        // A tap on an image opens the camera only while its URL is empty. Once a photo is set, the
        // tap is ignored here and review goes through the separate label.
        imgUniform.setDefaultSafeClickListener {
            with(DetectionDetailFragment.uniformUrl) {
                if (this.isEmpty()) listener?.openUniformCamera()
            }
        }

        imgVehicle.setDefaultSafeClickListener {
            with(DetectionDetailFragment.vehicleUrl) {
                if (this.isEmpty()) listener?.openVehicleCamera()
            }
        }

        imgPlateNumber.setDefaultSafeClickListener {
            with(DetectionDetailFragment.plateUrl) {
                if (this.isEmpty()) listener?.openPlateCamera()
            }
        }

        ivBack.setDefaultSafeClickListener {
            listener?.onBack()
        }

        tvReviewUniform.setDefaultSafeClickListener {
            listener?.reviewUniform()
        }

        tvReviewBike.setDefaultSafeClickListener {
            listener?.reviewVehicle()
        }

        tvReviewPlateNumber.setDefaultSafeClickListener {
            listener?.reviewPlate()
        }
    }

    /**
     * Call this after changing any companion URL. The three sections are independent. For example,
     * an empty uniformUrl with a set vehicleUrl gives the uniform placeholder with its take label,
     * and a loaded vehicle photo with its overlay and review label. It throws through requireView
     * if the fragment has no view.
     */
    fun refreshPhotos() {
        if (uniformUrl.isEmpty()) {
            imgUniform.setImageResource(R.drawable.ic_info_not_found)
            overlayUniform.hide()
            tvReviewUniform.hide()
            tvTakeUniform.show()
        }
        else {
            // Glide.with(this) ties the request to this fragment's lifecycle rather than to the
            // activity.
            Glide.with(this).load(uniformUrl).into(imgUniform)
            overlayUniform.show()
            tvReviewUniform.show()
            tvTakeUniform.hide()
        }

        if (vehicleUrl.isEmpty()) {
            imgVehicle.setImageResource(R.drawable.ic_scooter)
            imgVehicleOverlay.hide()
            tvReviewBike.hide()
            tvTakeImageBike.show()
        } else {
            Glide.with(this).load(vehicleUrl).into(imgVehicle)
            imgVehicleOverlay.show()
            tvReviewBike.show()
            tvTakeImageBike.hide()
        }

        if (plateUrl.isEmpty()) {
            imgPlateNumber.setImageResource(R.drawable.ic_plate)
            imgPlateNumberOverlay.hide()
            tvReviewPlateNumber.hide()
            tvTakeAPlateNumber.show()
        } else {
            Glide.with(this).load(plateUrl).into(imgPlateNumber)
            imgPlateNumberOverlay.show()
            tvReviewPlateNumber.show()
            tvTakeAPlateNumber.hide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detection_detail_2, container, false)
    }

    override fun onDestroyView() {
        // The listener is cleared together with the view, so the host must set it again each time
        // the view is recreated.
        listener = null
        Logger2.log("onDetach", "DetectionDetail")
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("onResume", "DetectionDetail: photo found :\n  uniform: $uniformUrl \n vehicle: $vehicleUrl \n plate: $plateUrl")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("onViewCreated", "DETECTION_DETAIL_FRAGMENT")
        // Both this call and bindClickListeners read views through requireView, which is valid
        // only from here until onDestroyView.
        refreshPhotos()
        bindClickListeners()

        // This code only ever shows these groups. If the supplier or its pendingDetectionType is
        // null, or the type is not listed, a group keeps the visibility the layout gives it.
        App.instance.supplier?.let { supplier ->
            // Only shown while uniform detection is pending
            supplier.pendingDetectionType?.find {
                it == "uniform"
            }?.let {
                vgDetectUniform.show()
            }
        }

        App.instance.supplier?.let { supplier ->
            // Only shown while vehicle detection is pending
            supplier.pendingDetectionType?.find {
                it == "vehicle"
            }?.let {
                vgDetectVehicle.show()
            }
        }

    }
}

// The views of fragment_detection_detail_2 that this fragment reads.
private val DetectionDetailFragment.imgUniform: ImageView get() = requireView().findViewById(R.id.imgUniform)
/**
 * Each read does a fresh findViewById on requireView. So it throws IllegalStateException when
 * there is no view, and repeated reads repeat the lookup.
 */
private val DetectionDetailFragment.overlayUniform: View get() = requireView().findViewById(R.id.overlayUniform)
private val DetectionDetailFragment.tvReviewUniform: View get() = requireView().findViewById(R.id.tvReviewUniform)
private val DetectionDetailFragment.tvTakeUniform: View get() = requireView().findViewById(R.id.tvTakeUniform)
private val DetectionDetailFragment.imgVehicle: ImageView get() = requireView().findViewById(R.id.imgVehicle)
private val DetectionDetailFragment.imgVehicleOverlay: View get() = requireView().findViewById(R.id.imgVehicleOverlay)
private val DetectionDetailFragment.tvReviewBike: View get() = requireView().findViewById(R.id.tvReviewBike)
private val DetectionDetailFragment.tvTakeImageBike: View get() = requireView().findViewById(R.id.tvTakeImageBike)
private val DetectionDetailFragment.imgPlateNumber: ImageView get() = requireView().findViewById(R.id.imgPlateNumber)
private val DetectionDetailFragment.imgPlateNumberOverlay: View get() = requireView().findViewById(R.id.imgPlateNumberOverlay)
private val DetectionDetailFragment.tvReviewPlateNumber: View get() = requireView().findViewById(R.id.tvReviewPlateNumber)
private val DetectionDetailFragment.tvTakeAPlateNumber: View get() = requireView().findViewById(R.id.tvTakeAPlateNumber)
private val DetectionDetailFragment.ivBack: View get() = requireView().findViewById(R.id.ivBack)
private val DetectionDetailFragment.vgDetectUniform: View get() = requireView().findViewById(R.id.vgDetectUniform)
private val DetectionDetailFragment.vgDetectVehicle: View get() = requireView().findViewById(R.id.vgDetectVehicle)
