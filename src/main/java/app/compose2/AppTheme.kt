/*
 * Wraps content in a MaterialTheme whose light colors take primary, secondary and background from
 * ColorPalette, while the other colors keep lightColors defaults.
 */
package app.compose2

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colorScheme = lightColors(
        primary = ColorPalette.blue,
        secondary = ColorPalette.cyan,
        background = ColorPalette.slate,

    )

    MaterialTheme(
        colors = colorScheme,
        content = content
    )
}
