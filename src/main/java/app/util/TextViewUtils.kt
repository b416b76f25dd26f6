/*
 * Holds text helpers: setting TextView text through a precomputed layout when possible, a
 * null-or-empty check, and a comparison that folds two Vietnamese letters.
 */
package app.util

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat

object TextViewUtils {

    fun setTextSafely(textView: TextView?, text: String?) {
        textView ?: return
        if (textView is AppCompatTextView) {
            // Precompute the text layout; fall back to a plain setText if that is not possible
            try {
                textView.isEmojiCompatEnabled = false
                val params = textView.textMetricsParamsCompat
                val future = PrecomputedTextCompat.getTextFuture(
                    text ?: "",
                    params,
                    null
                )
                // The text layout is computed with the view's own metrics, and setTextFuture
                // applies it to the view.
                textView.setTextFuture(future)
            } catch (e: IllegalThreadStateException) {
                // When precomputation cannot run, the text is set directly instead.
                textView.setText(text)
            }
        } else {
            textView.setText(text)
        }
    }

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = "" == text || null == text

    @JvmStatic
    fun compareNormalized(obj1: String, obj2: String): Int {
        // Only lowercase đ and ă are mapped before a plain lexicographic compare, so "ăn" versus
        // "an" returns 0, while uppercase forms stay unchanged.
        return obj1.replace("đ", "d")
            .replace("ă", "a")
            .compareTo(obj2.replace("đ", "d").replace("ă", "a"))
    }

}
