/*
 * Shared slot for the single timer that restartCountdown cancels and replaces.
 */
package app.util2

import android.os.CountDownTimer

object CountdownHolder {
  var timer: CountDownTimer? = null
}
