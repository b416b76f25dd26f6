/*
 * Lets the user pick which delivery service the heatmap shows, using a non-cancelable sheet of
 * four radio rows. The choice lives in the companion's selectedService, so it outlasts each dialog
 * instance and sets the radios the next time the sheet opens. Every exit goes through
 * dismissWithCallback(), which runs the caller's callback before dismissing: a row tap, the close
 * icon or the back key. Truck suppliers see only the all-services and fast rows.
 */
package app.dialog2

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import app.util.ViewUtils
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.orFalse
import com.garrefen.supplier.App
import com.garrefen.supplier.R

class HeatmapOptionsDialog : HiltHeatmapOptionsDialog() {
    /**
     * Set by show(). dismissWithCallback() skips it if it was never assigned.
     */
    lateinit var closeFunc: () -> Unit
    /**
     * Each constant carries a label string in value.
     */
    enum class ServiceType(val value: String) {
        ALL("Tất cả dịch vụ"),
        FAST("Dịch vụ giao nhanh"),
        GROUP2H("Dịch vụ giao 2H"),
        GROUP4H("Dịch vụ giao 4H")
    }

    companion object {
        /**
         * Tag passed to show(). Other code can read it, but only this class can change it.
         */
        var dialogTag = "HEATMAP_OPTIONS_DIALOG"
            private set
        /**
         * Shared by every instance. The row taps write it, and updateServiceOptions() reads it
         * when the view is built.
         */
        var selectedService: ServiceType = ServiceType.ALL
        fun show(
            manager: FragmentManager, closeFunc: () -> Unit
        ) {
            val instance = HeatmapOptionsDialog().apply {
                this.closeFunc = closeFunc
                this.isCancelable = false
            }

            instance.show(
                manager, dialogTag
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_heatmap_options, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Because the sheet is not cancelable, this listener is what lets the back key close it
        // through the same callback path as the rows. It returns true to consume the back key and
        // false for other keys. It is set again on every resume, replacing the previous listener.
        try {
            getDialog()?.let {
                it.setOnKeyListener { _, keyCode: Int, event: KeyEvent? ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissWithCallback()
                        true
                    } else {
                        false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateServiceOptions()
        bindServiceRows()
    }

    private fun updateServiceOptions() {
        val isTruck = App.instance.supplier?.isTruckVehicle().orFalse()

        // Truck suppliers get the 2H and 4H rows hidden. The radio states below are still applied
        // to them.
        if (isTruck) {
            ViewUtils.hide(requireView().findViewById<RelativeLayout>(R.id.vgDeli2HService))
            ViewUtils.hide(requireView().findViewById<RelativeLayout>(R.id.vgDeli4HService))
        }

        // Rebuilds the radio group from the stored choice, e.g. GROUP2H checks only
        // rbDeli2HService.
        when (selectedService) {
            ServiceType.ALL -> {
                setRadioStates(true, false, false, false)
            }
            ServiceType.FAST -> {
                setRadioStates(false, true, false, false)
            }
            ServiceType.GROUP2H -> {
                setRadioStates(false, false, true, false)
            }
            ServiceType.GROUP4H -> {
                setRadioStates(false, false, false, true)
            }
        }
    }

    /**
     * Checks the four buttons by hand. Every caller in this class passes exactly one true, so
     * exactly one radio shows as chosen.
     */
    private fun setRadioStates(
        all: Boolean,
        fast: Boolean,
        group2h: Boolean,
        group4h: Boolean
    ) {
        requireView().findViewById<RadioButton>(R.id.rbAllServices).isChecked = all
        requireView().findViewById<RadioButton>(R.id.rbFastDeliService).isChecked = fast
        requireView().findViewById<RadioButton>(R.id.rbDeli2HService).isChecked = group2h
        requireView().findViewById<RadioButton>(R.id.rbDeli4HService).isChecked = group4h
    }

    private fun bindServiceRows() {
        // The close icon leaves selectedService unchanged but still fires the callback.
        requireView().findViewById<AppCompatImageView>(R.id.imvIcon).setDefaultSafeClickListener {
            dismissWithCallback()
        }
        requireView().findViewById<RelativeLayout>(R.id.vgAllService).setDefaultSafeClickListener {
            // The choice is stored before dismissWithCallback(), so the callback already sees the
            // new value.
            selectedService = ServiceType.ALL
            setRadioStates(true, false, false, false)
            dismissWithCallback()
        }

        requireView().findViewById<RelativeLayout>(R.id.vgFastDeliService).setDefaultSafeClickListener {
            selectedService = ServiceType.FAST
            setRadioStates(false, true, false, false)
            dismissWithCallback()
        }

        requireView().findViewById<RelativeLayout>(R.id.vgDeli2HService).setDefaultSafeClickListener {
            selectedService = ServiceType.GROUP2H
            setRadioStates(false, false, true, false)
            dismissWithCallback()
        }

        requireView().findViewById<RelativeLayout>(R.id.vgDeli4HService).setDefaultSafeClickListener {
            selectedService = ServiceType.GROUP4H
            setRadioStates(false, false, false, true)
            dismissWithCallback()
        }
    }

    /**
     * Runs the callback first, then dismisses in a way that tolerates a host whose state is
     * already saved.
     */
    private fun dismissWithCallback() {
        if (::closeFunc.isInitialized) closeFunc()
        dismissAllowingStateLoss()
    }
}
