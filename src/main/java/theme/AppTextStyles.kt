/*
 * Both styles take their colour from AppColors.textColor, so a change there recolours every dialog
 * title and subtitle.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Title and subtitle text of the Compose dialogs. */
object AppTextStyles {
    val title = TextStyle(color = AppColors.textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
    val subtitle = TextStyle(color = AppColors.textColor, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
}
