/*
 * Holds shared Compose text styles in the Roboto family as read-only vals on one object, so every
 * caller reads the same instances. Five of the six TextStyles use paletteColor12 and differ only
 * in size and weight, with sizes from ConfirmDimens running from textSize20 down to textSize14.
 * mutedText alone uses paletteColor27. The two SpanStyles at the end are for styling runs inside
 * annotated text rather than whole Text composables.
 */
package app.compose

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object ColorStyles {
    // Text color styles
    val primaryText = TextStyle(
        color = ColorPalette.paletteColor12,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize20,
    )
    /**
     * Same as primaryText except for the smaller textSize18.
     */
    private val secondaryText = TextStyle(
        color = ColorPalette.paletteColor12,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize18,
    )
    private val accentText = TextStyle(
        color = ColorPalette.paletteColor12,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize14,
    )
    /**
     * Matches accentText in size and weight; only the color differs.
     */
    val mutedText = TextStyle(
        color = ColorPalette.paletteColor27,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize14,
    )
    private val dangerText = TextStyle(
        color = ColorPalette.paletteColor12,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize16,
    )
    /**
     * Differs from accentText only in weight, Medium instead of Normal.
     */
    val infoText = TextStyle(
        color = ColorPalette.paletteColor12,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize14,
    )
    /**
     * The outlined pair, built as SpanStyles, matches primaryText and accentText in color, size and
     * weight.
     */
    private val outlinedPlain = SpanStyle(
        fontFamily = FontFamilies.robotoFamily,
        color = ColorPalette.paletteColor12,
        fontSize = ConfirmDimens.textSize20,
        fontWeight = FontWeight.Medium
    )
    private val outlinedAccent = SpanStyle(
        fontFamily = FontFamilies.robotoFamily,
        color = ColorPalette.paletteColor12,
        fontSize = ConfirmDimens.textSize14,
        fontWeight = FontWeight.Normal
    )
}
