package app.compose2

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// X-Small: 12sp
private val fontSizeXSmall = 12.sp

// Small: 14sp
val fontSizeSmall = 14.sp

// Medium: 16sp
val fontSizeMedium = 16.sp

// Large: 18sp
val fontSizeLarge = 18.sp

// X-Large: 20sp
val fontSizeXLarge = 20.sp

// Default padding
val paddingLarge = 16.dp

/**
 * Half of paddingLarge.
 */
val paddingSmall = 8.dp

/**
 * Visible only in this file.
 */
private val paddingTiny = 4.dp
