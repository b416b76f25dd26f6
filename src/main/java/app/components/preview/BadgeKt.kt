/*
 * Draws a small rounded label whose background and text colours come from two private lookups
 * keyed by the badge kind and the inverted flag. Badge passes the same kind and flag to both
 * lookups, so each pair yields a matching background and text colour.
 */
package app.components.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp

import theme.Palette
import app.compose.TextStyles

@Composable
fun Badge(
    type: BadgeKind,
    text: String,
    inverted: Boolean = false
) {
    // The background comes before height and padding in the chain, so it fills the whole 24dp
    // pill; the 4dp vertical padding leaves 16dp for the text.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .background(
                color = backgroundColor(type, inverted),
                shape = RoundedCornerShape(12.dp)
            )
            .height(24.dp)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // Font padding is turned off so the text line fits the 16dp inner height without extra
        // space above and below it.
        Text(
            text = text,
            style = TextStyles.italicStyle.copy(
                color = contentColor(type, inverted),
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

private fun backgroundColor(
    type: BadgeKind,
    isInverted: Boolean
) = when(type) {
    // Inverted picks a different background here and, in contentColor, white text; for example
    // WARNING inverted is colorWhite on paletteColor10.
    BadgeKind.WARNING -> if (isInverted) Palette.paletteColor10 else Palette.paletteColor09
    BadgeKind.CRITICAL -> if (isInverted) Palette.paletteColor38 else Palette.paletteColor41
}

private fun contentColor(
    type: BadgeKind,
    isInverted: Boolean
) = when(type) {
    BadgeKind.WARNING -> if (isInverted) Palette.colorWhite else Palette.paletteColor11
    BadgeKind.CRITICAL -> if (isInverted) Palette.colorWhite else Palette.paletteColor40
}
