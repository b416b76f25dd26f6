/*
 * Answers whether the app runs in Vietnamese by delegating straight to ScreenUtils.
 */
package localization

import app.util.ScreenUtils

fun isVietnamese(): Boolean = ScreenUtils.isVietnamese()
