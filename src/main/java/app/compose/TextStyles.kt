/*
 * Defines a fixed typography scale for Compose as read-only styles on one object. Most styles use
 * paletteColor17; errorStyle, lightStyle and italicStyle use colorWhite, and codeStyle and
 * dangerStyle use paletteColor23. The first six Bold sizes step down 32, 24, 20, 18, 16 and 14 sp,
 * with line heights of 40, 32, 32, 24, 24 and 20 sp. Several later styles repeat an earlier size
 * and line height and change only the weight or the color.
 */
package app.compose

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * All styles share gilroyFamily. Sizes are given in sp, except monoStyle, which takes its size
 * from ConfirmDimens and sets no line height.
 */
object TextStyles {
    /**
     * The largest style: its 40sp line height leaves 8sp of extra space over the 32sp text size.
     */
    val titleStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 40.sp
    )

    private val subtitleStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 32.sp
    )

    /**
     * Keeps the 32sp line height of subtitleStyle while the text drops to 20sp, so each line is
     * 12sp taller than the text.
     */
    private val bodyStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 32.sp
    )

    val captionStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 24.sp
    )

    val buttonStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 24.sp
    )

    val smallStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 20.sp
    )

    /**
     * Medium-weight counterpart of captionStyle, with the same 18sp size and 24sp line height.
     */
    private val labelStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 24.sp
    )

    /**
     * Medium-weight counterpart of buttonStyle, 16sp text on 24sp lines.
     */
    val hintStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 24.sp
    )

    /**
     * Medium-weight counterpart of smallStyle, 14sp text on 20sp lines.
     */
    val linkStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 20.sp
    )

    /**
     * Smallest Medium style; footerStyle repeats its 12sp size and 16sp line height in SemiBold.
     */
    val tagStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 16.sp
    )
    // Additional text styles
    private val errorStyle = TextStyle(
        color = ColorPalette.colorWhite,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 32.sp
    )

    /**
     * Equal to buttonStyle in size, weight and line height; only the colorWhite differs.
     */
    val lightStyle = TextStyle(
        color = ColorPalette.colorWhite,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 24.sp
    )

    /**
     * Equal to smallStyle in every field except the colorWhite color.
     */
    val italicStyle = TextStyle(
        color = ColorPalette.colorWhite,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 20.sp
    )

    /**
     * Built as a SpanStyle instead of a TextStyle, and no line height is given.
     */
    private val monoStyle = SpanStyle(
        color = ColorPalette.paletteColor17,
        fontSize = ConfirmDimens.textSize14,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamilies.gilroyFamily
    )

    /**
     * Pairs 12sp text with a 40sp line height, so each line is 28sp taller than the text itself.
     */
    private val codeStyle = TextStyle(
        color = ColorPalette.paletteColor23,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 40.sp
    )

    /**
     * Uses the same 40sp line height as codeStyle with 10sp text, the smallest size here, which
     * gives 30sp of extra height per line.
     */
    val dangerStyle = TextStyle(
        color = ColorPalette.paletteColor23,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 40.sp
    )

    /**
     * Identical to buttonStyle in every field, color included.
     */
    private val successStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 24.sp
    )

    /**
     * warningStyle and footerStyle are the only styles using FontWeight.SemiBold; every other style uses
     * FontWeight.Bold or FontWeight.Medium.
     */
    val warningStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 20.sp
    )

    /**
     * SemiBold twin of tagStyle, 12sp text on 16sp lines.
     */
    val footerStyle = TextStyle(
        color = ColorPalette.paletteColor17,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = 16.sp
    )
}
