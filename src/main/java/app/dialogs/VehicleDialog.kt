/*
 * Bottom sheet where the supplier picks which of its vehicles to use. Tapping a row marks it
 * selected in the shared list and redraws every row. Confirm first checks that vehicle switching
 * is enabled. It closes at once if the pick is already the current vehicle; otherwise it asks
 * through ConfirmChangeVehicleDialog and then sends the change through dataController. On success
 * the shared vehicles and the supplier's plate and type are updated, and observers are notified
 * with "trigger_on_vehicle_changed".
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GarrefenApi
import app.network.ApiCallback
import app.util.ToastHelper
import app.util2.applyGreyButtonStyle
import app.util2.applyOrangeSelectorButtonStyle
import app.util2.setDefaultSafeClickListener
import com.garrefen.library.extension.loadOrNull
import com.garrefen.library.extension.orDefault
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orFalse
import com.garrefen.library.model.supplier.VehicleX
import com.garrefen.library.widget.CircleImageView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Lists App.instance.supplierVehicle.vehicles. The selection is written straight onto those shared
 * vehicle objects through isSelected.
 */
class VehicleDialog : BaseBottomSheetDialog() {
    /**
     * Called when the change request starts, not when it succeeds.
     */
    interface VehicleChangeCallback {
        fun onComplete()
    }

    var callback: VehicleChangeCallback? = null

    @Inject
    lateinit var dataController: GarrefenApi

    override fun injectInto(injector: OrderDialogInjector) = injector.inject(this)

    companion object {
        // The callback is set before show, so it is in place for any later confirm on this
        // instance.
        fun show(fragmentManager: FragmentManager, callBack: VehicleChangeCallback) {
            VehicleDialog()
                .apply {
                    callback = callBack
                    isCancelable = false
                    show(fragmentManager, "VEHICLA_DIALOG")
                }
        }
    }

    private var vehicleAdapter: VehicleAdapter? = null

    override fun isCancelable(): Boolean = false

    override fun getTheme() = 2132083073

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(2131559158, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any row that was tapped but not confirmed is discarded here, whichever way the sheet is
        // closed.
        App.instance.syncSelectedVehicle()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null supplierVehicle or null list counts as empty through orDefault(true) and closes
        // the sheet.
        if (App.instance.supplierVehicle?.vehicles?.isEmpty().orDefault(true)){
           dismiss()
        }

        setupList()
        setupButtons()
        val tvConfirm: AppCompatButton = requireView().findViewById(R.id.tvConfirm)
        // Confirm stays tappable when switching is disabled; only its look changes, and a tap
        // shows a toast instead.
        if (App.instance.supplierVehicle?.enabled.orFalse()) {
            tvConfirm.applyOrangeSelectorButtonStyle(requireContext())
        } else {
            tvConfirm.applyGreyButtonStyle(ContextCompat.getColor(tvConfirm.context, 2131101278))
        }
    }

    private fun setupList() {
        context?.let {
            vehicleAdapter = VehicleAdapter(it)
            val vehicleRecyclerView = requireView().findViewById<RecyclerView>(R.id.rvVehicle)
            vehicleRecyclerView.layoutManager = LinearLayoutManager(it)
            vehicleRecyclerView.adapter = vehicleAdapter
            vehicleAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Exactly one vehicle ends up selected when position is in range, e.g. position 1 of three
     * gives false, true, false. An out-of-range position clears them all.
     */
    private fun updateSelection(position: Int) {
        App.instance.supplierVehicle?.vehicles?.forEachIndexed { index, vehicleX ->
            vehicleX.isSelected = index == position
        }
    }

    fun setupButtons() {
        val sideMenuCloseBtn = requireView().findViewById<ImageView>(R.id.btClose)
        sideMenuCloseBtn.setDefaultSafeClickListener {
            dismiss()
        }

        val tvConfirm: AppCompatButton = requireView().findViewById(R.id.tvConfirm)
        tvConfirm.setDefaultSafeClickListener {
            // When switching is disabled, the toast is shown and takeIf yields null, which stops
            // the chain before any vehicle is looked at.
            App.instance.supplierVehicle?.enabled.orFalse()
                .let { enabled ->
                    if (!enabled) {
                        ToastHelper.showColored(
                            requireContext(),
                            requireContext().getString(2132019453),
                            Gravity.BOTTOM,
                            color = "#21272A"
                        )
                    }
                    this.takeIf { enabled }
                }?.let {
                    val selectedVehicle = App.instance.getSelectedVehicle()
                    selectedVehicle?.apply {
                        // dismiss() returns Unit, not null, so the elvis branch runs only when the
                        // selected vehicle is not the current one. A null selected vehicle does
                        // nothing.
                        takeIf {
                            it.currentVehicle.orFalse()
                        }?.let {
                            dismiss()

                        } ?: ConfirmChangeVehicleDialog.show(childFragmentManager) {
                            requestVehicleChange(this)
                        }

                    }
                }

        }

    }

    private fun requestVehicleChange(vehicle: VehicleX) {
        dataController.acknowledgeNotice(vehicle._id.orEmpty(), object : ApiCallback<Unit?>() {
            // Reports completion and closes the sheet as soon as the request starts, without
            // waiting for its result.
            override fun onStart() {
                callback?.onComplete()
                this@VehicleDialog.dismiss()
            }

            override fun onSuccess(data: Unit?) {
                // Sets both flags directly, so the new vehicle ends up current and selected even
                // though onDismiss reset the picks to the old current vehicle.
                App.instance.supplierVehicle?.vehicles?.forEach {
                    it.currentVehicle = it._id == vehicle._id
                    it.isSelected = it._id == vehicle._id
                }
                App.instance.supplier?.plateNumber = vehicle.plate_number
                App.instance.supplier?.vehicleType = vehicle.type.orEmpty()
                App.instance.syncSelectedVehicle()
                // Sent after plate and type are updated, so observers read the new values.
                App.instance.notifyObservers("trigger_on_vehicle_changed")
            }
        })
    }

    inner class VehicleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class VehicleAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(context).inflate(2131559137, parent, false)
            return VehicleViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A null list shows no rows.
            return App.instance.supplierVehicle?.vehicles?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as VehicleViewHolder
            val vehicle = App.instance.supplierVehicle?.vehicles?.get(position)
            vehicle?.let {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text = vehicle.name_vi
                // The second line joins the brand, a label from resources and plate_number in the
                // form " brand - label: plate".
                holder.itemView.findViewById<AppCompatTextView>(R.id.tvVehicleNumber).text = " ${vehicle.info?.brand} - ${context.getString(2132019449)}: ${vehicle.plate_number}"
                Picasso.get().loadOrNull(vehicle.icon)
                    ?.placeholder(2131231965)
                    ?.into(
                        holder.itemView.findViewById<CircleImageView>(
                            R.id.icVehicle
                        )
                    )
                holder.itemView.findViewById<RadioButton>(R.id.rbChecked).isChecked = it.isSelected
                // The radio tint follows isSelected, with one color for the picked row and another
                // for the rest.
                holder.itemView.findViewById<RadioButton>(R.id.rbChecked).buttonTintList =
                    if (it.isSelected) {
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                2131100819
                            )
                        )
                    } else {
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                2131100049
                            )
                        )
                    }
            }


            // position is captured at bind time; notifyDataSetChanged rebinds every row, so the
            // previous pick loses its check.
            holder.itemView.findViewById<LinearLayout>(R.id.vgRoot).setDefaultSafeClickListener {
                updateSelection(position)
                notifyDataSetChanged()
            }
        }
    }

}

/** The user's pick goes back to the vehicle that is current, as the server knows it. */
private fun App.syncSelectedVehicle() {
    // Called from onDismiss and again after a successful change request.
    supplierVehicle?.vehicles?.forEach { it.isSelected = it.currentVehicle }
}
