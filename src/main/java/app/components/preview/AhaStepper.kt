/*
 * Shows a counter between minus and plus buttons. The count lives in remembered Compose state that
 * starts from initialValue, and each change is reported through onValueChange. Four more
 * remembered colors set the button backgrounds and icon tints. They start from whether
 * initialValue sits at a bound, and after each accepted tap the checkStep lambda recomputes them
 * from the new count. A tap that would leave the range minValue..maxValue changes nothing and
 * calls nothing.
 */
package app.components.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garrefen.library.R
import app.compose.ColorPalette
import app.compose.TextStyles

@Composable
fun stepper(
    initialValue: Int,
    minValue: Int,
    maxValue: Int,
    onValueChange: (Int) -> Unit
) {

    // Kept across recompositions by remember, so initialValue is read only on first composition.
    var count by remember { mutableStateOf(initialValue) }

    // Which remember call runs depends on initialValue, but either way this is only the starting
    // color; later updates come from checkStep.
    var plusButtonColor by if (initialValue == maxValue) {
        remember { mutableStateOf(ColorPalette.fillNeutralPrimaryDisabledDefault) }
    } else {
        remember { mutableStateOf(ColorPalette.fillNeutralTertiaryDefault) }
    }

    var minusButtonColor by if (initialValue == minValue) {
        remember { mutableStateOf(ColorPalette.fillNeutralPrimaryDisabledDefault) }
    } else {
        remember { mutableStateOf(ColorPalette.fillNeutralTertiaryDefault) }
    }

    var plusIconColor by if (initialValue == maxValue) {
        remember { mutableStateOf(ColorPalette.fillBrandSecondaryDefault) }
    } else {
        remember { mutableStateOf(ColorPalette.fillBrandPrimaryDefault) }
    }

    // Despite its name this holds the minus icon tint and pairs with plusIconColor.
    var minusButtonState by if (initialValue == minValue) {
        remember { mutableStateOf(ColorPalette.fillBrandSecondaryDefault) }
    } else {
        remember { mutableStateOf(ColorPalette.fillBrandPrimaryDefault) }
    }

    // Checks maxValue before minValue, so when the two are equal the plus side is the one greyed.
    // At a bound, only that side's colors change, since a step has just moved away from the other
    // bound. Example with range 0..3: tapping plus from 2 gives count 3 and greys plus; tapping
    // minus then gives 2, which hits else and restores all four colors.
    val checkStep = {
        when (count) {
            maxValue -> {
                plusButtonColor = ColorPalette.fillNeutralPrimaryDisabledDefault
                plusIconColor = ColorPalette.fillBrandSecondaryDefault

            }
            minValue -> {
                minusButtonColor = ColorPalette.fillNeutralPrimaryDisabledDefault
                minusButtonState = ColorPalette.fillBrandSecondaryDefault

            }
            else -> {
                plusButtonColor = ColorPalette.fillNeutralTertiaryDefault
                minusButtonColor = ColorPalette.fillNeutralTertiaryDefault
                plusIconColor = ColorPalette.fillBrandPrimaryDefault
                minusButtonState = ColorPalette.fillBrandPrimaryDefault
            }
        }
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(color = minusButtonColor, shape = RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .clickable {

                    // The button stays clickable at the minimum; this guard is what keeps count
                    // from going below minValue and skips the callback.
                    if (count > minValue) {
                        count -= 1
                        onValueChange(count)
                        checkStep() // check  so when it's reached the minimum or maximum, the background will not change to the default
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_aha_stepper_minus),
                contentDescription = null,
                tint = minusButtonState
            )
        }

        // The fixed 29 by 20 dp box keeps the row width steady as digits change, and
        // wrapContentSize centers the text inside that box.
        Text(
            text = "$count",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 8.dp)
                .size(width = 29.dp, height = 20.dp)
                .wrapContentSize(),
            textAlign = TextAlign.Center,
            style = TextStyles.buttonStyle.copy(
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )

        Box(
            modifier = Modifier
                .size(36.dp)
                .background(color = plusButtonColor, shape = RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .clickable {

                    // Resets only the minus background, not its tint, and runs even when count is
                    // already at maxValue; the tint is restored through checkStep's else branch.
                    minusButtonColor = ColorPalette.fillNeutralTertiaryDefault
                    if (count < maxValue) {
                        count += 1
                        onValueChange(count)
                        checkStep() } // check  so when it's reached maximum  the background will not change to default
                },
            contentAlignment = Alignment.Center
        )
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_aha_stepper_plus),
                contentDescription = null,
                tint = plusIconColor
            )
        }
    }


}
