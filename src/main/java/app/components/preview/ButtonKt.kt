/*
 * Renders a flat Material button whose colours come from private lookups keyed by ButtonStyle: one
 * each for the normal, pressed and disabled container colour, and one each for the normal and
 * disabled content tint. Pressed state is read from an interaction source that the component
 * creates and hands to the Material button, so the background can switch colour while pressed.
 * Optional leading and trailing icon resource ids add icons beside the label. isSmall lowers the
 * height and widens the gap after the leading icon.
 */
package app.components.preview

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import theme.Palette
import app.compose.TextStyles

@Composable
fun Button(
    text: String,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    isEnabled: Boolean = true,
    trailingIconRes: Int? = null,
    leadingIconRes: Int? = null,
    isSmall: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition; it must be the one passed to the
    // Material button below, or isPressed would never become true.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Resolves to the Material Button, since the local overload requires a text argument. All
    // elevations are zero so the button stays flat in every state; height is 36dp when small and
    // 48dp otherwise.
    Button(
        onClick = onClick,
        modifier = modifier.height(if (isSmall) 36.dp else 48.dp),
        enabled = isEnabled,
        interactionSource = interactionSource,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPressed) pressedContainerColor(style) else containerColor(style),
            disabledBackgroundColor = disabledContainerColor(style)
        )
    ) {
        // Added only with a trailing icon: this 20dp plus the 20dp icon at the end leaves the
        // weighted Row an equal margin on each side.
        if (trailingIconRes != null) {
            // Balances the trailing icon so the label stays centred
            Spacer(Modifier.size(20.dp))
        }
        // Weight 1 makes the Row take all width left over by the spacer and trailing icon, and
        // Center places the icon and label in the middle of it.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center
        ) {
            // The leading icon sits inside the centred Row, so icon and label are centred as one
            // group; its end gap is 10dp when small and 8dp otherwise.
            if (leadingIconRes != null) {
                Icon(
                    painter = painterResource(leadingIconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = if (isSmall) 10.dp else 8.dp)
                        .size(20.dp),
                    tint = if (isEnabled) contentTint(style) else disabledContentTint(style)
                )
            }
            // The label colour is set from isEnabled here rather than left to the Material
            // button's content colour, so the disabled state uses disabledContentTint.
            Text(
                text,
                style = TextStyles.buttonStyle.copy(
                    color = if (isEnabled) contentTint(style) else disabledContentTint(style)
                )
            )
        }
        // Placed outside the Row, so it stays at the end edge instead of joining the centred
        // group.
        if (trailingIconRes != null) {
            Icon(
                painter = painterResource(trailingIconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                tint = if (isEnabled) contentTint(style) else disabledContentTint(style)
            )
        }
    }
}

/**
 * Passed as disabledBackgroundColor, so it shows only when isEnabled is false; PRIMARY and
 * CRITICAL share disabledColor.
 */
private fun disabledContainerColor(style: ButtonStyle) = when (style) {
    ButtonStyle.PRIMARY -> Palette.disabledColor
    ButtonStyle.PRIMARY_SUBTLE -> Palette.neutralLightColor
    ButtonStyle.SECONDARY -> Palette.neutralColor
    ButtonStyle.CRITICAL -> Palette.disabledColor
    ButtonStyle.CRITICAL_SUBTLE -> Palette.neutralColor
}

/**
 * Applied to both icons and the label when isEnabled is false; the filled PRIMARY and CRITICAL
 * styles keep white content, the others use disabledTextColor.
 */
private fun disabledContentTint(style: ButtonStyle) = when (style) {
    ButtonStyle.PRIMARY -> Palette.colorWhite
    ButtonStyle.PRIMARY_SUBTLE -> Palette.disabledTextColor
    ButtonStyle.SECONDARY -> Palette.disabledTextColor
    ButtonStyle.CRITICAL -> Palette.colorWhite
    ButtonStyle.CRITICAL_SUBTLE -> Palette.disabledTextColor
}

/**
 * Chosen over containerColor while isPressed is true; for example SECONDARY goes from
 * neutralLightColor to neutralColor.
 */
private fun pressedContainerColor(style: ButtonStyle) = when (style) {
    ButtonStyle.PRIMARY -> Palette.primaryPressedColor
    ButtonStyle.PRIMARY_SUBTLE -> Palette.primarySubtlePressedColor
    ButtonStyle.SECONDARY -> Palette.neutralColor
    ButtonStyle.CRITICAL -> Palette.criticalPressedColor
    ButtonStyle.CRITICAL_SUBTLE -> Palette.criticalSubtlePressedColor
}

private fun containerColor(style: ButtonStyle) = when (style) {
    ButtonStyle.PRIMARY -> Palette.primaryColor
    ButtonStyle.PRIMARY_SUBTLE -> Palette.primarySubtleColor
    ButtonStyle.SECONDARY -> Palette.neutralLightColor
    ButtonStyle.CRITICAL -> Palette.paletteColor40
    ButtonStyle.CRITICAL_SUBTLE -> Palette.paletteColor41
}

/**
 * Shared by the label and both icons when enabled, so all three always take the same colour.
 */
private fun contentTint(style: ButtonStyle) = when (style) {
    ButtonStyle.PRIMARY -> Palette.colorWhite
    ButtonStyle.PRIMARY_SUBTLE -> Palette.primaryPressedColor
    ButtonStyle.SECONDARY -> Palette.textColor
    ButtonStyle.CRITICAL -> Palette.colorWhite
    ButtonStyle.CRITICAL_SUBTLE -> Palette.paletteColor40
}
