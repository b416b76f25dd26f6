/*
 * A bottom sheet lets the user pick a number of supporters with minus and plus buttons and confirm
 * it. onCreateView reads a JSON config from RemoteConfig and builds a Compose view that redraws
 * from the observable supporterCount state. onViewCreated watches the activity-scoped view model's
 * profile, applies the config's maximum and loads the stored count. Every tap goes through
 * updateSupporterCount, which clamps the count. Confirming passes the count to the view model and
 * the optional callback, then dismisses the sheet.
 */
package app.supplier.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.garrefen.library.model.Profile
import com.garrefen.supplier.autoaccept.AutoAcceptViewModel

import app.compose.TextStyles
import app.supplier.R
import app.compose2.AppTheme
import app.compose2.ColorPalette
import app.compose2.OrangeButton
import app.dialog.RemoteConfig
import app.repository.Status
import app.util.showErrorDialog

import org.json.JSONObject

class TruckSupporterStatusBottomSheetDialog: BottomSheetDialogFragment() {
    /**
     * activityViewModels returns the instance scoped to the host activity, so the profile read
     * here and the number written in submitSelection belong to the activity's model.
     */
    private val autoAcceptViewModel: AutoAcceptViewModel by activityViewModels()

    /**
     * Read on each onCreateView; if it is null, maxSupporter keeps its default of 3.
     */
    private var driverConfig: JSONObject? = null
    /**
     * Set only by show, before the sheet is shown; invoked on confirm after the view model has
     * been updated.
     */
    private var onSupporterCountSelected: ((Int) -> Unit)? = null
    /**
     * Single source for the displayed count. Writes from updateSupporterCount and
     * loadSupporterCount recompose the sheet because the composition reads its value.
     */
    private val supporterCount = mutableStateOf(0)
    /**
     * Plain field, not state: it is read as maxCount during composition and as the clamp bound in
     * updateSupporterCount, so a change shows only at the next recomposition.
     */
    private var maxSupporter = 3

    override fun getTheme() = R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        driverConfig =
            RemoteConfig.getJsonObject(with(RemoteConfig) { "driver_truck_supporter".asKey() })
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // remember just hands back the same MutableState; reading count.value below
                    // subscribes the content to it.
                    val count = remember { supporterCount }
                    DialogContent(
                        maxCount = maxSupporter,
                        count = count.value,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On each emission, ERROR shows an error dialog and SUCCESS applies the config and loads
        // the count; any other status is ignored.
        autoAcceptViewModel.profileLiveData.observe(this) {
            when (it.status) {
                Status.ERROR -> {
                    // An ERROR emission without an error object shows nothing.
                    val error = it.error ?: return@observe
                    requireContext().showErrorDialog(error, R.string.app_title)
                }

                Status.SUCCESS -> {
                    val profile = it.data ?: return@observe
                    // Set the limit before loading the count, so the recomposition that the count
                    // change triggers reads the new maximum; maxSupporter itself is not observable
                    // state. optInt keeps the current maximum if "max_supporter" is missing or not a
                    // number. Without a config, the default of 3 stays.
                    driverConfig?.let { config ->
                        maxSupporter = config.optInt("max_supporter", maxSupporter)
                    }
                    // Every SUCCESS emission overwrites the count, replacing any value the user
                    // had already changed with minus or plus.
                    loadSupporterCount(profile)
                }

                else -> {}
            }
        }
    }

    /**
     * The same state value is read twice; nothing runs between the reads, so the view model and
     * the callback receive the same number.
     */
    private fun submitSelection() {
        autoAcceptViewModel.setNumberOfSupporter(supporterCount.value)
        onSupporterCountSelected?.invoke(supporterCount.value)
        dismiss()
    }

    /**
     * The content takes the maximum and count as parameters instead of reading the fields, but the
     * click handlers still call the fragment's methods.
     */
    @Composable
    fun DialogContent(
        maxCount: Int,
        count: Int,
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = ColorPalette.white,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
        ) {
            Column {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The close icon calls dismiss directly, so it still closes the sheet even
                    // though show sets isCancelable to false. No count is submitted.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                dismiss()
                            },
                    )

                    Text(
                        text = stringResource(id = R.string.supported_obj),
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.captionStyle
                    )
                }
                Divider(color = ColorPalette.mauve)
                Box(
                    Modifier
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFFE7F3FF),
                                    Color(0xFFFFFFFF),
                                )
                            )
                        ),
                ) {
                    Text(
                        text = stringResource(id = R.string.supported_obj_tc1),
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        style = TextStyles.linkStyle.copy(color = ColorPalette.orange)
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        // Both hint texts receive the maximum as a string format argument, so they
                        // follow the configured maxSupporter.
                        Text(
                            text = stringResource(id = R.string.supported_obj_tc3, "$maxCount"),
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyles.buttonStyle.copy(
                                color = ColorPalette.orange
                            ),
                        )
                        Text(
                            text = stringResource(
                                id = R.string.supported_obj_tc2,
                                "$maxCount"
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyles.tagStyle.copy(
                                color = ColorPalette.gray
                            ),
                        )
                    }
                    // Only the image changes at zero; the click stays active. A tap at count 0
                    // passes -1, which the clamp turns back into 0, so nothing changes.
                    Image(
                        bitmap = if (count > 0) {
                            ImageBitmap.imageResource(id = R.drawable.ic_supporter_minus_active)
                        } else {
                            ImageBitmap.imageResource(id = R.drawable.ic_supporter_minus_default)
                        },
                        contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clickable {
                                updateSupporterCount(count - 1)
                            }
                    )
                    Text(
                        text = count.toString(),
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp),
                        style = TextStyles.captionStyle.copy(color = ColorPalette.ocean)
                    )
                    // At the limit the tap still fires. With max 3 and count 3 it passes 4, which
                    // the clamp lowers back to 3.
                    Image(
                        bitmap = if (count < maxCount) {
                            ImageBitmap.imageResource(id = R.drawable.ic_supporter_plus_active)
                        } else {
                            ImageBitmap.imageResource(id = R.drawable.ic_supporter_plus_default)
                        },
                        contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clickable {
                                updateSupporterCount(count + 1)
                            }
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    // enabled is always true, so confirm submits even an unchanged or zero count.
                    OrangeButton(
                        text = stringResource(id = R.string.confirm),
                        enabled = true,
                        onClick = {
                            submitSelection()
                        })
                }
            }
        }
    }

    private fun updateSupporterCount(count: Int) {
        // Keep the count between 0 and the configured maximum
        supporterCount.value = count.coerceAtLeast(0).coerceAtMost(maxSupporter)
    }

    private fun loadSupporterCount(profile: Profile) {
        // A missing extra gives 0. The stored value is not clamped. With a stored 5 and a max of
        // 3, the sheet shows 5 and the plus icon's inactive image. A minus tap then calls
        // updateSupporterCount(4), which clamps to 3.
        supporterCount.value = profile.supplier.extra?.numOfSupporter ?: 0
    }

    companion object {
        /**
         * Assigns the callback before showing, so it is in place before the user can confirm.
         * Returns the shown instance.
         */
        fun show(fragmentManager: FragmentManager,
                 onSelected: ((Int) -> Unit)?): TruckSupporterStatusBottomSheetDialog {
            return TruckSupporterStatusBottomSheetDialog().apply {
                onSupporterCountSelected = onSelected
                // Stops the back button and outside taps from dismissing the sheet; only the close
                // icon and confirm close it.
                isCancelable = false
                // The class name is used as the fragment tag in the given FragmentManager.
                show(fragmentManager, "TruckSupporterStatusBottomSheetDialog")
            }
        }
    }
}
