package extensions

import android.os.Handler
import android.os.Looper

/** True for a finite number (neither NaN nor infinite). */
fun Double.isValidNumber(): Boolean = !isNaN() && !isInfinite()

/** Runs [action] on the main thread after [delayMillis]. */
fun Any.postDelayed(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}
