package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The texts of every TextView under [view], in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the TextViews under [view] that are shown, in layout order. */
fun shownTexts(view: View): List<String> = if (!view.isShown) emptyList() else when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first RecyclerView under [view]. */
fun findList(view: View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
    else -> null
}

/** Measures and lays out [view] 1080 px wide and [height] px high, as a screen does, so a list binds its rows. */
fun layOut(view: View, height: Int) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
}

/** Runs [step] as on Android 14 for an app that targets it: a receiver registered at run time must say whether other apps may reach it. */
fun <T> withReceiverExportCheck(step: () -> T): T {
    System.setProperty("robolectric.validateReceiverExportFlags", "true")
    try {
        return step()
    } finally {
        System.clearProperty("robolectric.validateReceiverExportFlags")
    }
}
