/*
 * Defines fixed, fully opaque Compose colours as named constants in four groups: plain app
 * colours, button roles, design-token fills and text, and numbered palette entries. The same value
 * often appears under several names in different groups, and each is a separate constant, so
 * changing a colour means changing every name that carries it.
 */
package app.compose

import androidx.compose.ui.graphics.Color

/**
 * Colours of the Compose components and styles in app.compose and app.components (brand orange,
 * neutral greys, critical red). Values are ARGB (0xAARRGGBB).
 */
object ColorPalette {
    val colorWhite = Color(0xFFFFFFFF)
    val colorBlack = Color(0xFF000000)
    val colorBackground = Color(0xFFF2F4F8)
    val colorHint = Color(0xFF697077)
    /**
     * Same orange as primary, fillBrandPrimaryDefault and paletteColor35.
     */
    val colorPrimary = Color(0xFFFF8200)

    val primary = Color(0xFFFF8200)
    val primaryPressed = Color(0xFFEA5800)
    val secondary = Color(0xFFFFF7E6)
    val secondaryPressed = Color(0xFFFFE7BA)
    val disabled = Color(0xFFC1C7CD)
    val onPrimary = Color(0xFFFFFFFF)
    val onSecondary = Color(0xFFEA5800)
    val onTertiary = Color(0xFF21272A)

    val fillBrandPrimaryDefault = Color(0xFFFF8200)
    val fillBrandSecondaryDefault = Color(0xFFFFF7E6)
    val fillNeutralPrimaryDisabledDefault = Color(0xFFC1C7CD)
    val fillNeutralSecondaryDefault = Color(0xFFDDE1E6)
    val fillNeutralTertiaryDefault = Color(0xFFF2F4F8)
    val fillNeutralTertiaryHover = Color(0xFFDDE1E6)
    val fillNeutralCriticalDefault = Color(0xFFF5222D)
    val onSurfaceHigh = Color(0xFF121619)
    val onSurfaceBullishHigh = Color(0xFF1DC05E)

    val paletteColor12 = Color(0xFF21272A)
    val paletteColor17 = Color(0xFF121619)
    val paletteColor22 = Color(0xFF0050B3)
    val paletteColor23 = Color(0xFFCF1322)
    val paletteColor27 = Color(0xFF697077)
    val paletteColor35 = Color(0xFFFF8200)
}
