/*
 * Draws a 48dp clickable box with a centered 24dp icon, whose colors and shape come from a
 * ButtonStyle2 value. One remembered interaction source is shared with clickable, so the box can
 * read back whether it is pressed. That pressed flag and the enabled flag pick the container color
 * from three private lookups, and two more lookups pick the icon tint. Each lookup maps every
 * style with an exhaustive when, so adding a style forces a branch in each one.
 */
package app.components.preview

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.ColorPalette
import com.garrefen.library.R

@Composable
fun IconButton(
    style: ButtonStyle2 = ButtonStyle2.SQUARE_PRIMARY,
    enabled: Boolean = true,
    iconRes: Int = R.drawable.ic_heart,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The source is remembered so the same instance survives recomposition; clickable writes press
    // events into it and the collector below reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    // Collecting the pressed state subscribes this composable, so pressing and releasing recompose
    // it and swap between the pressed and idle colors.
    val activeContainerColor = if (readBoolean(interactionSource.collectIsPressedAsState())) pressedContainerColor(style) else idleContainerColor(style)
    val disabledContainerColor = containerColor(style)
    // The background is drawn with the shape before the clip, and the clip comes before clickable,
    // so the press indication stays inside the shape. The caller's modifier is applied last,
    // inside size(48.dp), so a size it sets is held to the 48dp one.
    Box(
        modifier = Modifier
            .background(if (!enabled) disabledContainerColor else activeContainerColor, shapeFor(style))
            .clip(shapeFor(style))
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled
            ) { onClick() }
            .size(48.dp)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // With a null contentDescription, accessibility services do not announce the icon.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (enabled) enabledIconColor(style) else disabledIconColor(style)
        )
    }
}

@JvmName(name = "readBoolean")
private fun readBoolean(state: State<Boolean>): Boolean = state.value

// Background shown while the button is disabled
@JvmName(name = "containerColor")
private fun containerColor(style: ButtonStyle2): Color = when (style) {
    // For the secondary styles and CIRCLE_TERTIARY, this matches the idle color, so disabling them
    // changes only the icon tint.
    ButtonStyle2.SQUARE_PRIMARY, ButtonStyle2.CIRCLE_PRIMARY -> ColorPalette.disabled
    ButtonStyle2.SQUARE_SECONDARY, ButtonStyle2.CIRCLE_SECONDARY -> ColorPalette.secondary
    ButtonStyle2.CIRCLE_TERTIARY -> ColorPalette.onPrimary
}

@JvmName(name = "disabledIconColor")
private fun disabledIconColor(style: ButtonStyle2): Color = when (style) {
    ButtonStyle2.SQUARE_PRIMARY, ButtonStyle2.CIRCLE_PRIMARY -> ColorPalette.onPrimary
    // The primary styles keep onPrimary as in the enabled state, so for them being disabled shows
    // only through the container color.
    ButtonStyle2.SQUARE_SECONDARY, ButtonStyle2.CIRCLE_SECONDARY, ButtonStyle2.CIRCLE_TERTIARY -> ColorPalette.disabled
}

@JvmName(name = "pressedContainerColor")
private fun pressedContainerColor(style: ButtonStyle2): Color = when (style) {
    ButtonStyle2.SQUARE_PRIMARY, ButtonStyle2.CIRCLE_PRIMARY -> ColorPalette.primaryPressed
    ButtonStyle2.SQUARE_SECONDARY, ButtonStyle2.CIRCLE_SECONDARY -> ColorPalette.secondaryPressed
    // CIRCLE_TERTIARY darkens to the secondary color when pressed, from its idle onPrimary.
    ButtonStyle2.CIRCLE_TERTIARY -> ColorPalette.secondary
}

@JvmName(name = "enabledIconColor")
private fun enabledIconColor(style: ButtonStyle2): Color = when (style) {
    ButtonStyle2.SQUARE_PRIMARY, ButtonStyle2.CIRCLE_PRIMARY -> ColorPalette.onPrimary
    ButtonStyle2.SQUARE_SECONDARY, ButtonStyle2.CIRCLE_SECONDARY -> ColorPalette.onSecondary
    ButtonStyle2.CIRCLE_TERTIARY -> ColorPalette.onTertiary
}

@JvmName(name = "idleContainerColor")
private fun idleContainerColor(style: ButtonStyle2): Color = when (style) {
    ButtonStyle2.SQUARE_PRIMARY, ButtonStyle2.CIRCLE_PRIMARY -> ColorPalette.primary
    ButtonStyle2.SQUARE_SECONDARY, ButtonStyle2.CIRCLE_SECONDARY -> ColorPalette.secondary
    ButtonStyle2.CIRCLE_TERTIARY -> ColorPalette.onPrimary
}

@JvmName(name = "shapeFor")
private fun shapeFor(style: ButtonStyle2): Shape = when (style) {
    // Square styles get 4dp rounded corners; circle styles use CircleShape for both the background
    // and the clip.
    ButtonStyle2.SQUARE_PRIMARY, ButtonStyle2.SQUARE_SECONDARY -> RoundedCornerShape(4.dp)
    ButtonStyle2.CIRCLE_PRIMARY, ButtonStyle2.CIRCLE_SECONDARY, ButtonStyle2.CIRCLE_TERTIARY -> CircleShape
}
