/*
 * Shows the uniform and vehicle groups of fragment_detection_types for whichever types the current
 * supplier has pending. The work happens once, in onViewCreated. The listener is cleared on detach
 * rather than on view destruction, so it survives the view being recreated while the fragment
 * stays attached.
 */
package ui.detection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.Logger2
import util.show
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class DetectionTypeFragment : Fragment() {

    companion object {
        fun newInstance() = DetectionTypeFragment()
    }

    interface Listener {
    }

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detection_types, container, false)
    }

    override fun onDetach() {
        Logger2.log("onDetach", "DETECTION_TYPE_FRAGMENT")
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showPendingTypes()
        setupEmpty()
    }

    private fun setupEmpty() {
    }

    /**
     * find stops at the first match, so a duplicate entry changes nothing. A null supplier or list
     * skips both groups, leaving the layout's visibility.
     */
    private fun showPendingTypes() {
        App.instance.supplier?.let { supplier ->
            // Only shown while uniform detection is pending
            supplier.pendingDetectionType?.find {
                it == "uniform"
            }?.let {
                vgDetectionUniform.show()
            }
        }
        App.instance.supplier?.let { supplier ->
            // Only shown while vehicle detection is pending
            supplier.pendingDetectionType?.find {
                it == "vehicle"
            }?.let {
                vgDetectionVehicle.show()
            }
        }
    }
}

// The two groups of fragment_detection_types that this fragment shows.
private val DetectionTypeFragment.vgDetectionUniform: View get() = requireView().findViewById(R.id.vgDetectionUniform)
/**
 * Looked up anew on each read through requireView, which throws when the fragment has no view.
 */
private val DetectionTypeFragment.vgDetectionVehicle: View get() = requireView().findViewById(R.id.vgDetectionVehicle)
