/*
 * Each function forwards one call to app.util, keeping a nullable receiver on the view extensions.
 */
package util

import android.content.Context
import android.view.View
import app.util.AndroidUtils
import app.util.MoneyFormat
import app.util.ScreenUtils
import app.util.hide as hideView
import app.util.invisible as invisibleView
import app.util.setVisible as setViewVisible
import app.util.show as showView

// The app.util helpers under this package's names.

fun View?.show() = showView()

fun View?.hide() = hideView()

/**
 * gone makes the same call as hide, so the two behave alike.
 */
fun View?.gone() = hideView()

fun View?.invisible() = invisibleView()

fun View?.setVisible(visible: Boolean) = setViewVisible(visible)

/**
 * showIf and setVisible likewise make one and the same call.
 */
fun View?.showIf(visible: Boolean) = setViewVisible(visible)

fun dpToPixels(context: Context, dp: Float): Float = AndroidUtils.dpToPixels(context, dp)

fun Context.dpToPx(dp: Float): Float = AndroidUtils.dpToPx(this, dp)

fun formatAmount(amount: Number): String = MoneyFormat.formatAmount(amount)

/**
 * A null receiver is passed on as it is to MoneyFormat.isVnMobile.
 */
fun String?.isVnMobile(): Boolean = MoneyFormat.isVnMobile(this)

fun isVietnamese(): Boolean = ScreenUtils.isVietnamese()

fun showError(context: Context?, error: Throwable?, titleResId: Int) = app.util.showError(context, error, titleResId)
