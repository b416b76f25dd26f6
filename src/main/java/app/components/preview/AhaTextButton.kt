/*
 * Draws a clickable row holding an optional icon and a label, styled by a ButtonVariant. The
 * private helpers below map the variant to two colors: an accent for the icon tint and a content
 * color for the text. isSmall shrinks the icon from 24 to 16 dp and switches the text to the
 * italic style.
 */
package app.components.preview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp
import app.compose.ColorPalette
import app.compose.TextStyles

@Composable
fun textButton(
    text: String,
    variant: ButtonVariant = ButtonVariant.Primary,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    isSmall: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val accentColor = getAccentColor(variant)
    val contentColor = getContentColor(variant)

    // clickable comes before padding, so the 12 by 6 dp padding counts as touch area, and the
    // caller's modifier is applied inside that padding. enabled only turns off the click; the
    // colors stay the same.
    Row(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                onClick = { onClick() }
            )
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = accentColor,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(if(isSmall) 16.dp else 24.dp)
            )
        }

        Text(
            text = text,
            style = if (isSmall) {
                TextStyles.italicStyle.copy(color = contentColor)
            } else {
                // Only the large style turns off font padding; the small italic style is used as
                // it stands apart from its color.
                TextStyles.lightStyle.copy(
                    color = contentColor,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            },
        )
    }
}

/**
 * The when covers every enum value, so a new variant will not compile until it gets a color here
 * and in getContentColor.
 */
private fun getAccentColor(variant: ButtonVariant): Color = when (variant) {
    ButtonVariant.Primary -> ColorPalette.fillBrandPrimaryDefault
    ButtonVariant.Secondary -> ColorPalette.fillNeutralSecondaryDefault
    ButtonVariant.Critical -> ColorPalette.fillNeutralCriticalDefault
}

private fun getContentColor(variant: ButtonVariant): Color = when (variant) {
    // Primary uses the same color for text and icon, while the other variants tint the icon
    // differently from the text.
    ButtonVariant.Primary -> ColorPalette.fillBrandPrimaryDefault
    ButtonVariant.Secondary -> ColorPalette.onSurfaceHigh
    ButtonVariant.Critical -> ColorPalette.paletteColor23
}
