package theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the Compose Button and Badge: brand orange, neutral greys, warning amber and critical
 * red, each with its pressed, subtle and disabled shades. Values are ARGB (0xAARRGGBB).
 */
object Palette {
    val colorWhite = Color(0xFFFFFFFF)
    val textColor = Color(0xFF121619)

    val primaryColor = Color(0xFFFF8200)
    val primaryPressedColor = Color(0xFFEA5800)
    val primarySubtleColor = Color(0xFFFFF7E6)
    val primarySubtlePressedColor = Color(0xFFFFE7BA)

    val neutralColor = Color(0xFFDDE1E6)
    val neutralLightColor = Color(0xFFF2F4F8)
    val disabledColor = Color(0xFFC1C7CD)
    val disabledTextColor = Color(0xFF697077)

    val criticalPressedColor = Color(0xFFA8071A)
    val criticalSubtlePressedColor = Color(0xFFFFCCC7)

    // warning badge: fill, inverted fill, text
    val paletteColor09 = Color(0xFFFFF7E6)
    val paletteColor10 = Color(0xFFFA8C16)
    val paletteColor11 = Color(0xFFAD4E00)

    // critical: inverted badge fill, fill and text, subtle fill
    val paletteColor38 = Color(0xFFCF1322)
    val paletteColor40 = Color(0xFFF5222D)
    val paletteColor41 = Color(0xFFFFF1F0)
}
