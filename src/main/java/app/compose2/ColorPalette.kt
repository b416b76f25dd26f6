/*
 * Holds the app's fixed colors as ARGB hex values in one object, and AppTheme, OrangeButton and
 * TextStyles read the public entries by name.
 */
package app.compose2

import androidx.compose.ui.graphics.Color

object ColorPalette {

        /**
         * Several entries hold the same value: stone and gray are identical, and rose and iron
         * equal the private Snow and Charcoal, so editing one leaves its twin unchanged.
         */
        val teal = Color(0xFF142246)
        val slate = Color(0xFFE5E5E5)
        val black = Color(0xFF000000)
        val rose = Color(0xFFF2F4F8)
        val mauve = Color(0xFFDDE1E6)
        val stone = Color(0xFFA2A9B0)
        val gray = Color(0xFFA2A9B0)
        val steel = Color(0xFF4D5358)
        val iron = Color(0xFF343A3F)
        val ocean = Color(0xFF121619)
        val sand = Color(0xFF38A169)
        val navy = Color(0xFF0050B3)
        val lavender = Color(0xFFB3B7BC)
        val coral = Color(0xFFF2F2F2)
        val green = Color(0xFF1A1A1A)
        val orange = Color(0xFF7A8189)
        /**
         * red fills an enabled OrangeButton label and mauve a disabled one.
         */
        val red = Color(0xFFFF8200)
        val ivory = Color(0xFFEA5800)
        /**
         * blue, cyan and slate become the theme's primary, secondary and background colors in
         * AppTheme.
         */
        val blue = Color(0xFF161C27)
        val amber = Color(0xFFFE5F00)
        val linen = Color(0xFFF5222D)
        val wheat = Color(0xFFCF1322)
        val cyan = Color(0xFFD44632)
        val white = Color(0xFFFFFFFF)
        val cream = Color(0xFFFA8C16)



        private val Shadow        = Color(0xA6000000)
        private val Peach         = Color(0xFFFFF7E6)
        private val Snow          = Color(0xFFF2F4F8)
        private val Silver        = Color(0xFFC1C7CD)
        private val Ash           = Color(0xFF697077)
        private val Charcoal      = Color(0xFF343A3F)
        private val Graphite      = Color(0xFF21272A)
        private val Ink           = Color(0xFF111827)
        private val Cloud         = Color(0xFFEEEEEE)
        private val Moss          = Color(0xFF1DC05E)
        private val Transparent   = Color(0)


}
