package app.compose

import unnamed.j0.a0
import unnamed.j0.i0
import unnamed.o1.e0

/**
 * Every style here uses robotoFamily and ConfirmDimens sizes instead of literals, so changing a
 * ConfirmDimens size changes each style that uses it.
 */
object ColorStyles {
    // Text color styles
    val primaryText = i0(
        color = ColorPalette.paletteColor12,
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize20,
    )
    private val secondaryText = i0(
        color = ColorPalette.paletteColor12,
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize18,
    )
    private val accentText = i0(
        color = ColorPalette.paletteColor12,
        fontWeight = e0.b.e(),
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize14,
    )
    /**
     * mutedText is the only style with paletteColor27; the rest use paletteColor12.
     */
    val mutedText = i0(
        color = ColorPalette.paletteColor27,
        fontWeight = e0.b.e(),
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize14,
    )
    private val dangerText = i0(
        color = ColorPalette.paletteColor12,
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize16,
    )
    val infoText = i0(
        color = ColorPalette.paletteColor12,
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.robotoFamily,
        fontSize = ConfirmDimens.textSize14,
    )
    /**
     * The outlined pair, built with a0, matches primaryText and accentText in color, size and
     * weight.
     */
    private val outlinedPlain = a0(
        fontFamily = FontFamilies.robotoFamily,
        color = ColorPalette.paletteColor12,
        fontSize = ConfirmDimens.textSize20,
        fontWeight = e0.b.d()
    )
    private val outlinedAccent = a0(
        fontFamily = FontFamilies.robotoFamily,
        color = ColorPalette.paletteColor12,
        fontSize = ConfirmDimens.textSize14,
        fontWeight = e0.b.e()
    )
}
