package theme

import androidx.compose.ui.graphics.Color

/** Surface, brand and text colours of the Compose dialogs and screens. */
object AppColors {
    val surface = Color(0xFFFFFFFF)
    val primary = Color(0xFFFF8200)
    val textColor = Color(0xFF121619)
}
