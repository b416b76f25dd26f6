/*
 * Drops any click within interval milliseconds of the last accepted one, timed with
 * elapsedRealtime so wall-clock changes have no effect.
 */
package app.util2

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var interval: Int = 1234, private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
  private var lastClickTime = 0L

  override fun onClick(v: View) {
    if (SystemClock.elapsedRealtime() - lastClickTime
        < interval
    ) {
      return
    }
    lastClickTime = SystemClock.elapsedRealtime()
    onSafeCLick.invoke(v)
  }
}
