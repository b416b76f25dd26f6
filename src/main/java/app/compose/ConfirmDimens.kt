package app.compose

import androidx.compose.ui.unit.sp

/** Text sizes of the ColorStyles and TextStyles styles. */
object ConfirmDimens {
    val textSize14 = 14.sp
    val textSize16 = 16.sp
    val textSize18 = 18.sp
    val textSize20 = 20.sp
}
