/*
 * Applies a text appearance style, using the older context-taking call before API 23 and the
 * one-argument call from then on.
 */
package app.ui.text

import android.content.Context
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView

fun AppCompatTextView.setTextAppearanceCompat(context: Context, resId: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        setTextAppearance(context, resId)
    } else {
        setTextAppearance(resId)
    }
}
