/*
 * Draws a clickable, underlined text link in one vertically centred row, with an optional 16dp
 * arrow icon after it. The `style` value picks the colour: 0 uses one palette colour for both text
 * and arrow, and any other value uses a second one.
 */
package app.components.preview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.garrefen.library.R

import app.compose.ColorPalette
import app.compose.TextStyles

@Composable
fun AhaTextLink(
    text: String,
    style: Int = 0,
    showArrow: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The click handler is applied before the caller's modifier, so any padding the caller passes
    // sits inside the clickable area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable { onClick() }
            .then(modifier),
    ) {
        // Turning off font padding drops the extra space above and below the glyphs, which keeps
        // the underlined text centred against the icon.
        Text(
            text = text,
            style = TextStyles.warningStyle.copy(
                color =
                    if (style == 0) ColorPalette.paletteColor35 else ColorPalette.paletteColor22,
                textDecoration = TextDecoration.Underline,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
        if (showArrow) {
            // The arrow has a null content description, so accessibility services skip it and read
            // only the text. Its tint follows the same `style` rule as the text.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_text_link_primary),
                tint = if (style == 0) ColorPalette.paletteColor35 else ColorPalette.paletteColor22,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(16.dp),
            )
        }
    }
}
