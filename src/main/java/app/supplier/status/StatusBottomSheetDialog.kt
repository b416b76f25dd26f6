/*
 * Shows a bottom sheet where a supplier can toggle a nearby-destination option and open an address
 * search, mirroring status the activity-scoped view model publishes. Status flows one way:
 * collectStatusFlow reads the view model's autoAcceptStatus and writes the Compose state fields,
 * and the ComposeView built in onCreateView reads those fields and recomposes. User actions flow
 * the other way: the switch and the address row call into the view model and never write the local
 * state. collectStatusFlow must run after the view exists, because it is tied to the view
 * lifecycle.
 */
package app.supplier.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garrefen.library.extension.orFalse
import com.garrefen.library.extension.orZero
import com.garrefen.library.model.supplier.AutoAcceptStatus
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.ErrorDialogs
import kotlinx.coroutines.launch
import app.result.Outcome
import theme.AppColor
import typography.AppTextStyle
import util.isNotNull

class StatusBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Holds the switch's checked value, and is written only from collected status. A tap alone
     * does not move the switch until the view model emits a new status.
     */
    private val nearbyAddressEnableState = mutableStateOf(false)
    /**
     * Passed to DialogContent as isNearbyFilterVisible, so the whole panel is hidden while this is
     * false, including before the first status arrives.
     */
    private val autoMatchOrdersEnableState = mutableStateOf(false)
    private val nearbyDestinationAddressState = mutableStateOf<String?>(null)
    /**
     * Starts at 0, like the maximum below, so 0 < 0 keeps the switch disabled until a status with
     * real numbers is collected.
     */
    private val nearbyDestinationSeqState = mutableStateOf(0)
    private val nearbyDestinationStatusState = mutableStateOf<String?>(null)
    private val nearbyAddressAssignedState = mutableStateOf<Boolean?>(null)
    private val disableNearbyAddressSwitchState = mutableStateOf<Boolean?>(null)
    /**
     * Declared nullable but starts at 0 and is only ever assigned through orZero, so readers see a
     * number.
     */
    private val nearbyDestinationMaxUseState = mutableStateOf<Int?>(0)
    /**
     * Shared with the hosting activity, so the busy flag, status stream and the actions triggered
     * here all go through the activity's instance.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Starts as false until the flow emits, so the address row stays hidden until the
                // view model reports busy.
                val isBusy by mainViewModel.isBusy.collectAsState(false)
                // remember returns the fragment's own MutableState object, so reading it through
                // the delegate makes this content recompose whenever collectStatusFlow assigns a
                // new value.
                val isNearbyAddressEnable by remember { nearbyAddressEnableState }
                val isAutoMatchOrdersEnable by remember { autoMatchOrdersEnableState }
                val nearbyDestinationAddress by remember { nearbyDestinationAddressState }
                val nearbyDestinationSeq by remember { nearbyDestinationSeqState }
                val nearbyDestinationStatus by remember { nearbyDestinationStatusState }
                val nearbyAddressAssigned by remember { nearbyAddressAssignedState }
                val isDisableNearbyAddressSwitch by remember { disableNearbyAddressSwitchState }
                val nearbyDestinationMaxUse by remember { nearbyDestinationMaxUseState }

                // The auto-match flag is passed in the third slot, which DialogContent uses for
                // visibility. A null maximum becomes 0 here.
                DialogContent(
                    isBusy,
                    isNearbyAddressEnable,
                    isAutoMatchOrdersEnable,
                    nearbyDestinationAddress,
                    nearbyDestinationSeq,
                    nearbyDestinationStatus,
                    nearbyAddressAssigned,
                    isDisableNearbyAddressSwitch,
                    nearbyDestinationMaxUse.orZero()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than in onCreateView so that viewLifecycleOwner is available. The
        // collection stops when the view is destroyed and restarts on a new view.
        collectStatusFlow()
    }

    private fun onNearbyAddressCheckedChange(isChecked: Boolean) {
        // Only forwards the request; the switch reflects the result once the view model emits an
        // updated status.
        mainViewModel.setNearbyAddressEnable(isChecked)
    }

    private fun openSearchAddress() {
        mainViewModel.openSearchAddress()
    }

    /**
     * Draws the panel purely from its parameters and reads no fragment state itself. Example with
     * seq 3 and max 5: the switch is enabled, and when isBusy and the switch are both true and an
     * address is present, a tappable address row appears below.
     */
    @Composable
    fun DialogContent(
        isBusy: Boolean,
        isNearbyAddressEnable: Boolean,
        isNearbyFilterVisible: Boolean,
        nearbyDestinationAddress: String?,
        nearbyDestinationSeq: Int,
        nearbyDestinationStatus: String?,
        nearbyAddressAssignedStatus: Boolean?,
        isDisableNearbyAddressSwitch: Boolean?,
        nearbyDestinationMaxUse: Int,
    ) {
        val color = if (isSystemInDarkTheme()) AppColor.Neutral._500 else AppColor.Grayscale._600
        // A missing status string shows as empty text rather than being skipped, so the layout
        // keeps its spacing.
        val statusText = nearbyDestinationStatus.orEmpty()

        AnimatedVisibility(visible = isNearbyFilterVisible) {
            Column(
                modifier = Modifier
                    .background(AppColor.White)
                    .padding(16.dp)
                    .fillMaxWidth()
            ) {
                Row {

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 16.dp)
                    ) {

                        // Main text
                        Text(
                            text = stringResource(R.string.location_title),
                            style = AppTextStyle.BodyMedium
                        )

                        // Status text
                        Text(
                            text = statusText,
                            modifier = Modifier.padding(top = 4.dp),
                            style = AppTextStyle.BodyRegular.copy(color = color)
                        )

                        // Bottom text
                        Text(
                            text = stringResource(R.string.location_suggest),
                            modifier = Modifier.padding(top = 4.dp),
                            style = AppTextStyle.BodyRegular
                        )
                    }

                    // Example: seq 5 with max 5 disables the switch, and collectStatusFlow has
                    // already forced its checked value to false in that case.
                    Switch(
                        checked = isNearbyAddressEnable,
                        onCheckedChange = { onNearbyAddressCheckedChange(it) },
                        // The switch stays usable only while the sequence is below the allowed maximum
                        enabled = nearbyDestinationSeq < nearbyDestinationMaxUse,
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = AppColor.ThumbChecked,
                            checkedTrackColor = AppColor.Tint._400,
                            uncheckedThumbColor = AppColor.ThumbUnchecked,
                            uncheckedTrackColor = AppColor.Tint._400,
                        )
                    )
                }
                // All three must hold, so the row is hidden when the view model is not busy, the
                // option is off, or the status carried no destination address. The null check also
                // lets the address be passed to Text as a non-null String.
                if (isBusy && isNearbyAddressEnable && nearbyDestinationAddress != null) {
                    Row(
                        modifier = Modifier
                            .padding(top = 32.dp)
                            .fillMaxWidth()
                            .clickable {
                                // Delegates navigation to the view model; this sheet does not
                                // close itself or change any state here.
                                openSearchAddress()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 16.dp)
                        ) {

                            // Main text
                            Text(
                                text = stringResource(R.string.location_address_filter),
                                style = AppTextStyle.BodyMedium
                            )

                            // Bottom text
                            Text(
                                text = nearbyDestinationAddress,
                                modifier = Modifier.padding(top = 4.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = AppTextStyle.BodyRegular
                            )
                        }

                        Image(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 16.dp),
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps each emitted Outcome onto the state fields. Pending and unknown outcomes leave every
     * field as it was, so the sheet keeps showing the last successful status.
     */
    private fun collectStatusFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.autoAcceptStatus.collect {
                when (it) {
                    is Outcome.Success -> {
                        // A success carrying any other type is ignored without changing state.
                        val status = it.value as? AutoAcceptStatus
                        if (status != null) {
                            // Nearby fields are updated only when that part is present; otherwise
                            // they keep their previous values while the auto-match part below may
                            // still change.
                            if (status.nearbyDestinationStatus.isNotNull) {
                                nearbyDestinationSeqState.value = status.nearbyDestinationStatus?.seq.orZero()
                                nearbyDestinationMaxUseState.value = status.nearbyDestinationStatus?.maxUse.orZero()
                                // The limit check overrides the server flag. For example, seq 5
                                // and max 5 give false even if isEnable is true, while seq 2 and
                                // max 5 take isEnable, or false when it is null.
                                nearbyAddressEnableState.value =
                                    if (nearbyDestinationSeqState.value >= nearbyDestinationMaxUseState.value!!) {
                                        false
                                    } else {
                                        status.nearbyDestinationStatus?.isEnable.orFalse()
                                    }
                                // May become null here, which hides the address row in
                                // DialogContent.
                                nearbyDestinationAddressState.value =
                                    status.nearbyDestinationStatus?.destination?.address
                                // The status line under the title shows the uses so far of the allowed maximum.
                                nearbyDestinationStatusState.value = getString(
                                    R.string.title_check_1_desc,
                                    nearbyDestinationSeqState.value.toString(),
                                    nearbyDestinationMaxUseState.value.toString()
                                )
                            }
                            if (status.autoMatchOrdersStatus.isNotNull) {
                                // A null isEnable turns the panel off, which hides the whole sheet
                                // content through AnimatedVisibility.
                                autoMatchOrdersEnableState.value = status.autoMatchOrdersStatus?.isEnable.orFalse()
                            }
                        }
                    }
                    is Outcome.Pending -> {}
                    is Outcome.Failure -> {
                        // A failure without a cause is dropped silently; only a present throwable
                        // is logged and shown.
                        val throwable = it.cause
                        throwable?.let {
                            throwable.printStackTrace()
                            // The activity may be null if the fragment is detached; the message
                            // resource serves as the fallback text for the error dialog.
                            ErrorDialogs.showError(activity, throwable, R.string.error_unknown)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
