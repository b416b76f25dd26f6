/*
 * Draws a full-width, single-line button whose label carries its own rounded colored background,
 * so the fill follows the enabled flag passed in.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.TextStyles

@Composable
fun OrangeButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // Zero content padding lets the Text's background reach the button edges instead of sitting
    // inset.
    Button(
        onClick = onClick,
        enabled = enabled,
        contentPadding = PaddingValues(0.dp)
    ) {
        // Long labels are cut to one line ending in an ellipsis, and the style comes from the
        // TextStyles imported from app.compose.
        Text(text = text,
            color = ColorPalette.white,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyles.italicStyle,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (enabled) ColorPalette.red else ColorPalette.mauve,
                    shape = RoundedCornerShape(2.dp)
                )
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 14.dp)
        )
    }
}
