/*
 * Defines reusable text appearances that all use NavigationItems.items, ColorPalette and the
 * shared size values, so weight decides which font file loads. TextStyle entries style whole Text
 * composables, while SpanStyle entries style ranges inside annotated strings.
 */
package app.compose2

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object TextStyles {

    /**
     * Largest paragraph style at 20sp with Medium weight, which resolves to the api1 font
     * resource.
     */
    val headline = TextStyle(
        color = ColorPalette.green,
        fontSize = fontSizeXLarge,
        fontWeight = FontWeight.Medium,
        fontFamily = NavigationItems.items
    )

    private val subtitle = TextStyle(
        color = ColorPalette.green,
        fontSize = fontSizeLarge,
        fontWeight = FontWeight.Medium,
        fontFamily = NavigationItems.items
    )

    /**
     * Normal weight at 14sp resolves to the home font resource.
     */
    val body = TextStyle(
        color = ColorPalette.green,
        fontSize = fontSizeSmall,
        fontWeight = FontWeight.Normal,
        fontFamily = NavigationItems.items
    )

    /**
     * Only caption uses ColorPalette.orange instead of green.
     */
    private val caption = TextStyle(
        color = ColorPalette.orange,
        fontSize = fontSizeSmall,
        fontWeight = FontWeight.Normal,
        fontFamily = NavigationItems.items
    )


    private val label = TextStyle(
        color = ColorPalette.green,
        fontSize = fontSizeMedium,
        fontWeight = FontWeight.Medium,
        fontFamily = NavigationItems.items
    )

    val overline = TextStyle(
        color = ColorPalette.green,
        fontSize = fontSizeSmall,
        fontWeight = FontWeight.Medium,
        fontFamily = NavigationItems.items
    )

    /**
     * hint repeats headline's values and footnote repeats body's, but as span styles.
     */
    val hint = SpanStyle(
        color = ColorPalette.green,
        fontSize = fontSizeXLarge,
        fontWeight = FontWeight.Medium,
        fontFamily = NavigationItems.items
    )

    val footnote = SpanStyle(
        color = ColorPalette.green,
        fontSize = fontSizeSmall,
        fontWeight = FontWeight.Normal,
        fontFamily = NavigationItems.items
    )
}
