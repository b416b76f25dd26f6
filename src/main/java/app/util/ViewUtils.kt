package app.util

import android.view.View

/** Visibility helpers; each takes a view that may be null and then does nothing. */
object ViewUtils {
    @JvmStatic
    fun show(view: View?) = view.show()

    @JvmStatic
    fun showView(view: View?) = view.show()

    @JvmStatic
    fun hide(view: View?) = view.hide()

    @JvmStatic
    fun hideView(view: View?) = view.hide()

    @JvmStatic
    fun gone(view: View?) = view.gone()

    @JvmStatic
    fun invisible(view: View?) = view.invisible()

    @JvmStatic
    fun conceal(view: View?) = view.invisible()

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun disable(view: View?) {
        view?.isEnabled = false
    }

    /** The status badge's default style: not shown. */
    @JvmStatic
    fun resetStatusStyle(view: View?) = view.gone()
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.visible() = show()

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.gone() = hide()

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** Shown when [visible], else gone. */
fun View?.setVisible(visible: Boolean) = if (visible) show() else hide()

fun View?.visibleIf(visible: Boolean) = setVisible(visible)

fun View?.showIf(visible: Boolean) = setVisible(visible)

fun View?.setVisibleWhen(visible: Boolean) = setVisible(visible)
