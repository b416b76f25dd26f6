package app.compose

import s2.t
import unnamed.j0.a0
import unnamed.j0.i0
import unnamed.o1.e0

/**
 * All styles share gilroyFamily. Sizes come through t.d, except monoStyle, which takes its size
 * from ConfirmDimens and sets no line height.
 */
object TextStyles {
    /**
     * Line height runs above font size in each style, e.g. 32 with 40 here, so change both
     * together to keep the spacing.
     */
    val titleStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(32),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(40)
    )

    private val subtitleStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(24),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(32)
    )

    private val bodyStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(20),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(32)
    )

    val captionStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(18),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(24)
    )

    val buttonStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(16),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(24)
    )

    val smallStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(14),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(20)
    )

    private val labelStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(18),
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(24)
    )

    val hintStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(16),
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(24)
    )

    val linkStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(14),
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(20)
    )

    val tagStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(12),
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(16)
    )
    // Additional text styles
    private val errorStyle = i0(
        color = ColorPalette.colorWhite,
        fontSize = t.d(20),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(32)
    )

    /**
     * lightStyle and italicStyle, like errorStyle above, repeat the size, weight and line height
     * of buttonStyle and smallStyle, but in white.
     */
    val lightStyle = i0(
        color = ColorPalette.colorWhite,
        fontSize = t.d(16),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(24)
    )

    val italicStyle = i0(
        color = ColorPalette.colorWhite,
        fontSize = t.d(14),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(20)
    )

    /**
     * Built with a0 instead of i0, and no line height is given.
     */
    private val monoStyle = a0(
        color = ColorPalette.paletteColor17,
        fontSize = ConfirmDimens.textSize14,
        fontWeight = e0.b.d(),
        fontFamily = FontFamilies.gilroyFamily
    )

    /**
     * codeStyle and dangerStyle are the only paletteColor23 styles; both set line height 40 with
     * sizes 12 and 10.
     */
    private val codeStyle = i0(
        color = ColorPalette.paletteColor23,
        fontSize = t.d(12),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(40)
    )

    val dangerStyle = i0(
        color = ColorPalette.paletteColor23,
        fontSize = t.d(10),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(40)
    )

    private val successStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(16),
        fontWeight = e0.b.b(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(24)
    )

    /**
     * warningStyle and footerStyle are the only styles using e0.b.f(); every other style uses
     * e0.b.b() or e0.b.d().
     */
    val warningStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(14),
        fontWeight = e0.b.f(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(20)
    )

    val footerStyle = i0(
        color = ColorPalette.paletteColor17,
        fontSize = t.d(12),
        fontWeight = e0.b.f(),
        fontFamily = FontFamilies.gilroyFamily,
        lineHeight = t.d(16)
    )
}
