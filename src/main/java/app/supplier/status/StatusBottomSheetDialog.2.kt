/*
 * Builds a non-cancelable bottom sheet that shows the supplier's online status, the auto-accept
 * order counts, a nearby-destination switch, vehicle selection and links to related screens. The
 * sheet keeps its state in Compose state fields that DialogContent reads, so writing any of them
 * recomposes the sheet. onCreateView fills some of these fields once from App.instance.
 * onViewCreated then keeps the rest up to date from the profile LiveData, the active LiveData and
 * the auto-accept flow. The main switch only reports the wanted state through the callback, while
 * the nearby switch either opens address search, whose result enables auto match, or turns the
 * destination off. A "got_new_order" broadcast dismisses the sheet; the receiver is registered in
 * onViewCreated and unregistered in onDestroy.
 */
package app.supplier.status

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orEmpty
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.Profile
import com.garrefen.library.model.RouteStop
import com.garrefen.supplier.App
import com.garrefen.supplier.autoaccept.AutoAcceptFilterActivity
import com.garrefen.supplier.autoaccept.AutoAcceptViewModel
import com.garrefen.supplier.partnerservices.PartnerServiceActivity
import com.garrefen.supplier.searchaddress.SearchAddressActivity
import com.garrefen.supplier2.UpdateServiceActivity
import com.garrefen.supplier2.task.TasksViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.compose2.AppTheme
import app.compose.ColorPalette
import app.compose.ColorStyles
import app.compose.TextStyles
import app.dialog2.DepositSuccessDialog
import app.dialogs.BaseDialogFragment
import app.dialogs.VehicleDialog
import app.result.Outcome
import com.garrefen.library.model.supplier.AutoAcceptStatus
import app.dialog.RemoteConfig
import app.util.Logger2
import app.util.ErrorDialogs
import app.repository.Status
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shown through show(), which makes it non-cancelable, so the sheet closes only through dismiss():
 * from the close icon or from the new-order receiver.
 */
class StatusBottomSheetDialog : BaseDialogFragment() {

    /**
     * Read once from App.instance when the view is created and cleared when activeLiveData reports
     * false; nothing in this class sets it back to true afterwards.
     */
    private val onlineState = mutableStateOf(false)
    /**
     * Tracks the server's nearby-destination flag from autoAcceptFlow; it drives the second switch
     * and whether the address row is shown.
     */
    private val pendingState = mutableStateOf(false)
    /**
     * Orders already assigned, taken from each successful auto-accept status; it stays 0 until the
     * first status arrives.
     */
    private val assignedCountState = mutableStateOf(0)
    /**
     * Holds the nearby destination's address from the auto-accept status; null is drawn as empty
     * text under the nearby switch.
     */
    private val vehicleInfoState = mutableStateOf<String?>(null)
    private val vehicleNameState = mutableStateOf("")
    /**
     * True only when the supplier has more than one vehicle; it is passed as showVehicle, so it
     * decides whether the vehicle row is shown at all.
     */
    private val canChangeVehicleState = mutableStateOf(false)
    /**
     * Passed as canChangeVehicle: it tints the change label and also gates showVehicleSelector, so
     * a busy supplier sees the row but cannot open the picker.
     */
    private val notBusyState = mutableStateOf(false)
    /**
     * -1 until a profile loads. The text shows a count only when the value is above 0, so -1 and 0
     * both show the other string.
     */
    private val numOfSupporterState = mutableStateOf(-1)
    /**
     * -1 until the first status arrives. With count 0 and max -1, the check 0 < -1 is false, so
     * the count text starts in fillNeutralCriticalDefault.
     */
    private val assignedMaxState = mutableStateOf(-1)

    /**
     * These view models are scoped to the host activity, so the sheet shares their data with the
     * activity and they outlive the dialog.
     */
    private val statusViewModel by activityViewModels<StatusViewModel>()
    private val viewModel by activityViewModels<AutoAcceptViewModel>()
    private val tasksViewModel by activityViewModels<TasksViewModel>()

    /**
     * Receives the state the user flipped the main switch to; when it is null, flips do nothing.
     */
    private var statusCallback: ((Boolean) -> Unit)? = null

    fun setStatusCallback(callback: ((Boolean) -> Unit)?) {
        this.statusCallback = callback
    }

    /**
     * Read in onCreateView and used later by the profile observer; while it is null, the truck
     * supporter check is skipped and truckSupporterEnabled stays false.
     */
    private var driverTruckConfig: JSONObject? = null
    /**
     * Delegated Compose state, so writing it from the profile observer recomposes the sheet.
     */
    private var truckSupporterEnabled by mutableStateOf(false)

    companion object {
        // Sets the callback before show() so it is in place before any composition can invoke it.
        // isCancelable = false stops back press and outside taps from closing the sheet.
        fun show(
            fragmentManager: FragmentManager,
            statusCallback: ((Boolean) -> Unit)?,
        ): StatusBottomSheetDialog {
            val myMsgFragment = StatusBottomSheetDialog()
            myMsgFragment.setStatusCallback(statusCallback)
            myMsgFragment.isCancelable = false
            myMsgFragment.show(fragmentManager, "StatusBottomSheetDialog")
            return myMsgFragment
        }
    }

    /**
     * Returned through the theme property that onCreateDialog passes to BottomSheetDialog.
     */
    override fun getTheme(): Int = 2132083032

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Starts fully expanded; the peek height, in pixels, applies only if the sheet is
        // collapsed.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = 1080
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Loaded before composition so the profile observer registered in onViewCreated can use it
        // as soon as the first profile arrives.
        driverTruckConfig = RemoteConfig.getJsonObject(
            with(RemoteConfig) { "driver_truck_supporter".asKey() }
        )

        // These values are snapshots taken when the view is created. Only the vehicle name is
        // refreshed later, after a vehicle change completes.
        vehicleNameState.value =
            App.instance.getCurrentVehicleDescription().orEmpty()
        onlineState.value = App.instance.isStatusOnline

        // A null supplier makes isBusy() null, orFalse turns that into false, and notBusy becomes
        // true.
        notBusyState.value = !App.instance
            .supplier?.isBusy().orFalse()

        // Null vehicles count as 0 through orZero; for example, 2 vehicles gives 2 > 1, so the row
        // shows, while 1 hides it.
        canChangeVehicleState.value =
            App.instance
                .supplierVehicle?.vehicles?.size.orZero() > 1

        return ComposeView(requireContext()).apply() {
            setContent() {
                AppTheme {
                    // Starts as false until the LiveData delivers a value, which gives the status
                    // dot and label their offline-active mix at first draw.
                    val isActive by statusViewModel.activeLiveData.observeAsState(false)
                    DialogContent(
                        isOnline = onlineState.value,
                        hasPending = pendingState.value,
                        isActive = isActive,
                        vehicleInfo = vehicleInfoState.value,
                        assignedCount = assignedCountState.value,
                        vehicleName = vehicleNameState.value,
                        showVehicle = canChangeVehicleState.value,
                        canChangeVehicle = notBusyState.value,
                        assignedMax = assignedMaxState.value,
                    )
                }
            }
        }
    }

    // Closes the sheet as soon as a new order arrives
    private var orderReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Any exception from dismiss() is printed instead of leaving the receiver, and a null
        // context skips the dismiss entirely.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null) {
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun registerOrderReceiver() {
        // Registered on the activity as not exported, so broadcasts from other apps are not
        // delivered to it; with no activity, nothing is registered.
        activity?.let { ContextCompat.registerReceiver(it, orderReceiver, IntentFilter("got_new_order"), ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    @Suppress("DEPRECATION")
    private fun openSearchAddress() {
        val intent = Intent(context, SearchAddressActivity::class.java)
        // Request code 101 is what onActivityResult matches to recognise this search.
        startActivityForResult(intent, 101)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or missing data changes nothing, so the nearby state stays as the
        // server last reported it.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            val add = data.getParcelableExtra<Parcelable>("location") as RouteStop
            // Copies the coordinates out of the location when one is present; otherwise the stop
            // keeps whatever lat and lng it already had.
            if (add.getLocation() != null) {
                add.lat = add.getLocation()!!.latitude
                add.lng = add.getLocation()!!.longitude
            }
            // Auto match is switched on before the destination is assigned; the switch itself only
            // moves once autoAcceptFlow emits the new status.
            viewModel.enableAutoMatch(true)
            viewModel.assignNearbyDestination(add)
        }
    }

    private fun openAutoAcceptFilter() {
        startActivity(Intent(context, AutoAcceptFilterActivity::class.java))
    }

    /**
     * Handles the nearby switch. Turning it on only opens the search, and turning it off disables
     * the destination and notifies observers. In both cases, pendingState changes only when the
     * server status comes back through autoAcceptFlow.
     */
    private fun applyOnlineMode(isOnline: Boolean) {
        if (isOnline) {
            openSearchAddress()
            return
        }

        viewModel.disableNearbyDestination()
        App.instance.notifyObservers(
            "MODE_ONLINE"
        )
    }

    /**
     * Shown only while the fragment has a context, with a no-op callback.
     */
    private fun showVehicleChangeDialog() {
        if (context != null) {
            DepositSuccessDialog.show(childFragmentManager) {}
        }
    }

    /**
     * Returns at once while the supplier is busy, matching the disabled tint on the change label.
     */
    private fun showVehicleSelector() {
        if (notBusyState.value.not()) return

        VehicleDialog.show(
            childFragmentManager,
            object : VehicleDialog.VehicleChangeCallback {
                override fun onComplete() {
                    // Refreshes the shown name from App and then broadcasts the change so other
                    // listeners can react to the new vehicle.
                    vehicleNameState.value =
                        App.instance.getCurrentVehicleDescription().orEmpty()
                    requireActivity().sendBroadcast(
                        Intent("action_on_vehicle_change")
                    )
                }
            },
        )
    }

    private fun openPartnerServices() {
        startActivity(Intent(context, PartnerServiceActivity::class.java))
    }

    private fun openUpdateService() {
        // Does nothing when the fragment has no context.
        context?.let { UpdateServiceActivity.start(it) }
    }

    private fun invokeStatusCallback(isOnline: Boolean) {
        statusCallback?.invoke(isOnline)
    }

    /**
     * Opens the supporter picker as a child dialog with a no-op callback.
     */
    private fun showTruckSupporterPicker() { TruckSupporterStatusBottomSheetDialog.show(childFragmentManager) {} }

    /**
     * Draws the whole sheet from its parameters, apart from numOfSupporterState and
     * truckSupporterEnabled, which it reads directly. It also reads remote config again on each
     * recomposition to decide whether the last row is shown.
     */
    @Suppress("DEPRECATION")
    @Composable
    fun DialogContent(
        isOnline: Boolean,
        hasPending: Boolean,
        isActive: Boolean,
        vehicleInfo: String?,
        assignedCount: Int,
        vehicleName: String?,
        showVehicle: Boolean?,
        canChangeVehicle: Boolean?,
        assignedMax: Int,
    ) {
        // Remote config decides whether the book-now entry is offered to this supplier
        val willShowVehicle = try {
            // A null config shows the row, and any exception (a missing key, or a non-string
            // supplier id failing the cast) also shows it through the catch.
            val config = RemoteConfig.getJsonObject(with(RemoteConfig) { "supplier_config_book_now".asKey() })
            if (config != null) {
                val isEnable = config.getBoolean("enable").orFalse()
                val supplierIds = config.getJSONArray("supplier_ids")
                val serviceIds = config.getJSONArray("service_ids")
                val list = mutableListOf<String>()
                var isSupplier = true
                // An empty supplier_ids list lets every supplier pass; otherwise the supplier's id
                // must appear in it.
                if (supplierIds.length() > 0) {
                    supplierIds.run {
                        for (i in 0 until length()) {
                            list.add(get(i) as String)
                        }
                    }
                    isSupplier =
                        list.contains(App.instance.supplierId)
                }
                var isService = true
                // With an empty service_ids list every supplier passes; otherwise at least one
                // listed id must be among the supplier's services, and the loop stops at the first
                // match.
                if (serviceIds.length() > 0) {
                    isService = false
                    for (i in 0 until serviceIds.length()) {
                        val serviceId = serviceIds.get(i)
                        if (App.instance.supplier?.services?.contains(serviceId)
                                .orFalse()
                        ) {
                            isService = true
                            break
                        }
                    }
                }
                // For example, enable true and supplier_ids ["a","b"] with supplierId "c" gives
                // isSupplier false, so the row is hidden.
                val isShow = isEnable && isSupplier && isService
                Logger2.log(
                    "configBookNow",
                    "$config\n$isShow"
                )
                isShow
            } else {
                true
            }
        } catch (ex: Exception) {
            true
        }

        Logger2.log(
            "bsRender",
            "vehicleInfo: $vehicleName willShowVehicle: $showVehicle canChangeVehicle $canChangeVehicle"
        )

        // Lowercasing then matching "truck" makes the test case-insensitive, so "Small Truck"
        // matches; a null vehicle or type gives false.
        val isTruck =
            App.instance
                .getCurrentVehicle()?.type?.lowercase()
                ?.contains("truck", false).orFalse()

        val icTruck = if (isTruck) {
            2131232447
        } else {
            2131231965
        }

        // Online with a pending destination or an active session gives primary; online alone gives
        // onSurfaceBullishHigh; offline gives disabled whatever the other flags are.
        val statusColor = if (isOnline && (hasPending || isActive)) {
            ColorPalette.primary
        } else if (isOnline) {
            ColorPalette.onSurfaceBullishHigh
        } else {
            ColorPalette.disabled
        }

        // The first two branches need online and active and differ only by hasPending; every other
        // case picks the label by isOnline alone.
        val radioOnlineText = if (isOnline && isActive && !hasPending) {
            2132019317
        } else if (isOnline && isActive && hasPending) {
            2132019318
        } else {
            if (isOnline) 2132019351 else 2132019349
        }

        val desc = if (isOnline) 2132018775
        else 2132018768

        // Count and max are passed as strings, for example "2" and "5"; before any status arrives
        // they are "0" and "-1".
        val autoDesc =
            getString(2132017271, assignedCount.toString(), assignedMax.toString())
        // Reaching the limit switches the colour; for example, 5 of 5 fails 5 < 5, so the text
        // turns critical.
        val supporterColor =
            if (assignedCount < assignedMax) ColorPalette.colorHint else ColorPalette.fillNeutralCriticalDefault

        Box(
            modifier = Modifier
                .background(
                    ColorPalette.colorWhite,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
        ) {
            Column {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(10.dp)
                            .background(statusColor)
                    )
                    Text(
                        text = stringResource(radioOnlineText),
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.hintStyle,
                    )
                    // The close icon is one of the two ways this sheet can close.
                    Image(
                        painter = painterResource(2131231433),
                        contentDescription = "",
                        modifier = Modifier.clickable { dismiss() },
                    )
                }

                Divider(color = ColorPalette.fillNeutralSecondaryDefault)

                // A null showVehicle hides the row.
                AnimatedVisibility(visible = showVehicle.orFalse()) {
                    Row(
                        modifier = Modifier
                            .background(ColorPalette.fillNeutralTertiaryDefault)
                            .padding(16.dp)
                            .fillMaxWidth()
                            .clickable { showVehicleSelector() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(icTruck),
                            contentDescription = "",
                            modifier = Modifier.size(44.dp),
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 10.dp, end = 16.dp)
                        ) {
                            Text(
                                text = stringResource(2132019464).uppercase(),
                                style = TextStyles.tagStyle,
                            )
                            Text(
                                text = vehicleName.orEmpty(),
                                modifier = Modifier.padding(top = 4.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyles.hintStyle,
                            )
                        }
                        // Tinted by canChangeVehicle to mirror the busy check inside
                        // showVehicleSelector.
                        Text(
                            text = stringResource(2132019454),
                            modifier = Modifier.padding(top = 4.dp),
                            color = if (canChangeVehicle.orFalse()) ColorPalette.paletteColor22 else ColorPalette.disabled,
                            style = TextStyles.hintStyle,
                        )
                    }
                }

                Divider(color = ColorPalette.fillNeutralSecondaryDefault)

                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon tint follows the online flag.
                    Image(
                        painter = painterResource(2131232258),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(
                            if (isOnline) ColorPalette.primary else ColorPalette.disabled
                        ),
                    )
                    Text(
                        text = stringResource(desc),
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .weight(1f),
                        style = TextStyles.hintStyle,
                    )
                    // The main switch follows onlineState, the session's state when the sheet
                    // opened. Flipping it just reports the wanted state to the caller.
                    Switch(
                        checked = isOnline,
                        onCheckedChange = { invokeStatusCallback(it) },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = ColorPalette.primary,
                            checkedTrackColor = ColorPalette.primary,
                            uncheckedThumbColor = ColorPalette.disabled,
                            uncheckedTrackColor = ColorPalette.disabled,
                        ),
                    )
                }

                Divider(
                    modifier = Modifier.padding(start = 64.dp),
                    color = ColorPalette.fillNeutralSecondaryDefault
                )

                // The auto-accept count and the nearby switch are shown only while online.
                AnimatedVisibility(visible = isOnline) {
                    Column {
                        Row(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = autoDesc,
                                modifier = Modifier.weight(1f),
                                color = supporterColor,
                                style = ColorStyles.mutedText,
                            )
                            // Its checked state comes from the server through hasPending. Turning
                            // it on opens the address search, and turning it off disables the
                            // destination.
                            Switch(
                                checked = hasPending,
                                onCheckedChange = { applyOnlineMode(it) },
                            )
                        }
                        // Tapping the address reopens the search, and a new result again enables
                        // auto match and assigns that stop.
                        if (hasPending) {
                            Text(
                                text = vehicleInfo.orEmpty(),
                                modifier = Modifier
                                    .clickable { openSearchAddress() }
                                    .padding(horizontal = 16.dp),
                                style = ColorStyles.mutedText,
                            )
                        }
                    }
                }

                // This flag is Compose state, so a profile load that turns it on recomposes the
                // sheet and shows the row.
                if (truckSupporterEnabled) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth()
                                .clickable { showTruckSupporterPicker() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(2131232399),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .size(32.dp),
                            )
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 16.dp)
                            ) {
                                Text(
                                    text = stringResource(2132019702),
                                    style = TextStyles.smallStyle,
                                )
                                // Only a positive count is formatted into the text, so the -1
                                // default and 0 share the fallback string.
                                val supporterText = if (numOfSupporterState.value > 0) {
                                    stringResource(2132019705, numOfSupporterState.value.toString())
                                } else {
                                    stringResource(2132019703)
                                }
                                Text(
                                    text = supporterText,
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = ColorStyles.mutedText,
                                )
                            }
                            Image(
                                painter = painterResource(2131231932),
                                contentDescription = "",
                            )
                        }
                        Divider(
                            modifier = Modifier.padding(start = 64.dp),
                            color = ColorPalette.fillNeutralSecondaryDefault
                        )
                    }
                }

                // Each of these rows opens a separate activity and leaves the sheet open behind
                // it.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .clickable { openAutoAcceptFilter() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(2131232153),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(32.dp),
                    )
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp)
                    ) {
                        Text(
                            text = stringResource(2132017284),
                            style = TextStyles.smallStyle,
                        )
                        Text(
                            text = stringResource(2132017281),
                            modifier = Modifier.padding(top = 4.dp),
                            style = ColorStyles.mutedText,
                        )
                    }
                    Image(
                        painter = painterResource(2131231932),
                        contentDescription = "",
                    )
                }

                Divider(
                    modifier = Modifier.padding(start = 64.dp),
                    color = ColorPalette.fillNeutralSecondaryDefault
                )

                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .clickable { openUpdateService() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(2131232361),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(32.dp),
                    )
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp)
                    ) {
                        Text(
                            text = stringResource(2132018798),
                            style = TextStyles.smallStyle,
                        )
                        Text(
                            text = stringResource(2132018799),
                            modifier = Modifier.padding(top = 4.dp),
                            style = ColorStyles.mutedText,
                        )
                    }
                    Image(
                        painter = painterResource(2131231932),
                        contentDescription = "",
                    )
                }

                Divider(
                    modifier = Modifier.padding(start = 64.dp),
                    color = ColorPalette.fillNeutralSecondaryDefault
                )

                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .clickable { openPartnerServices() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(2131232203),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(32.dp),
                    )
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp)
                    ) {
                        Text(
                            text = stringResource(2132019482),
                            style = TextStyles.smallStyle,
                        )
                        Text(
                            text = stringResource(2132019481),
                            modifier = Modifier.padding(top = 4.dp),
                            style = ColorStyles.mutedText,
                        )
                    }
                    Image(
                        painter = painterResource(2131231932),
                        contentDescription = "",
                    )
                }

                Divider(
                    modifier = Modifier.padding(start = 64.dp),
                    color = ColorPalette.fillNeutralSecondaryDefault
                )

                // Needs both the online flag and the remote-config result computed at the top of
                // this function.
                AnimatedVisibility(visible = isOnline && willShowVehicle) {
                    Row(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .clickable { showVehicleChangeDialog() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(2131231899),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .size(32.dp),
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 16.dp)
                        ) {
                            Text(
                                text = stringResource(2132017231),
                                style = TextStyles.smallStyle,
                            )
                            Text(
                                text = stringResource(2132017960),
                                modifier = Modifier.padding(top = 4.dp),
                                style = ColorStyles.mutedText,
                            )
                        }
                        Image(
                            painter = painterResource(2131231932),
                            contentDescription = "",
                        )
                    }
                }

                Divider(
                    modifier = Modifier.padding(start = 64.dp),
                    color = ColorPalette.fillNeutralSecondaryDefault
                )

                AnimatedVisibility(visible = !isOnline && willShowVehicle) {
                }
            }
        }
    }

    /**
     * Unregisters the receiver that onViewCreated registered on the same activity.
     */
    override fun onDestroy() {
        Logger2.log("sBottom", "onDestroy")
        activity?.unregisterReceiver(orderReceiver)
        super.onDestroy()
    }

    /**
     * Only logs the lifecycle step.
     */
    override fun onPause() {
        Logger2.log("sBottom", "onPause")
        super.onPause()
    }

    /**
     * Only logs the lifecycle step.
     */
    override fun onStop() {
        Logger2.log("sBottom", "onStop")
        super.onStop()
    }

    /**
     * Wires every data source to the Compose state fields, with the fragment as lifecycle owner,
     * then requests the auto-accept status and starts listening for new orders.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ERROR shows a dialog only when an error object is present; SUCCESS with null data and
        // any other status do nothing.
        viewModel.profileLiveData.observe(this) { res ->
            when (res.status) {
                Status.ERROR -> {
                    val error = res.error
                    if (error != null) {
                        ErrorDialogs.showError(requireContext(), error, 2132019287)
                    }
                }

                Status.SUCCESS -> res.data?.run {
                    // The truck supporter entry is shown only for vehicle types listed in remote config
                    driverTruckConfig?.run {
                        val allowTruck = getJSONArray("vehicle_type")
                        val currentVehicle = supplier
                        var config = false
                        // config turns true at the first listed type equal to the current vehicle
                        // type; for example, ["van","truck"] with "truck" gives true.
                        for (i in 0 until allowTruck.length()) {
                            if (!config && allowTruck.getString(i) == currentVehicle.vehicleType) {
                                config = true
                            }
                        }
                        // A false enable hides the row even when the vehicle type is listed.
                        truckSupporterEnabled = getBoolean("enable") && config
                    }
                    // Runs on every successful profile, even when no truck config was loaded.
                    applyProfile(this)
                }

                else -> {}
            }
        }

        // Only a false value acts: it clears the online, pending and address state, and a later
        // true restores none of them.
        statusViewModel.activeLiveData.observe(this) {
            if (it.not()) {
                pendingState.value = false
                onlineState.value = false
                vehicleInfoState.value = null
            }
        }

        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection ends when the fragment is destroyed;
            // emissions that are not a Success carrying an AutoAcceptStatus are skipped.
            tasksViewModel.autoAcceptFlow.collect {
                val autoAccept = (it as? Outcome.Success<*>)?.value as? AutoAcceptStatus ?: return@collect
                assignedCountState.value = autoAccept.assignedOrders
                assignedMaxState.value = autoAccept.maxAssignOrders
                // The nearby-destination switch and its address follow the server's status.
                pendingState.value = autoAccept.nearbyDestinationStatus?.isEnable.orFalse()
                // A missing destination leaves the address null, which is drawn as empty text.
                vehicleInfoState.value = autoAccept.nearbyDestinationStatus?.destination?.address
            }
        }

        // Requests the auto-accept status now; applyProfile requests it again after each
        // successful profile load.
        tasksViewModel.observeAutoAccept()
        registerOrderReceiver()
    }

    /**
     * A missing extra falls back to -1, the same value numOfSupporterState starts with, and the
     * call then asks for a fresh auto-accept status.
     */
    private fun applyProfile(supplier: Profile) {
        numOfSupporterState.value = supplier.supplier.extra?.numOfSupporter ?: -1
        tasksViewModel.observeAutoAccept()
    }
}
