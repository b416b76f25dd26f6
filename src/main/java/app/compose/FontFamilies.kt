package app.compose

import androidx.compose.ui.text.font.FontFamily

/**
 * The font families of the app.compose styles. The app's font files are not part of the sources,
 * so both use the platform's sans-serif family.
 */
object FontFamilies {
    val gilroyFamily: FontFamily = FontFamily.SansSerif
    val robotoFamily: FontFamily = FontFamily.SansSerif
}
