/*
 * Runs a callback once a duration has elapsed, using CountDownTimer with one-second ticks.
 * startCountdown and startCountdownWithTick keep no reference to their timers, so those timers
 * cannot be cancelled. restartCountdown stores its timer in CountdownHolder and cancels any
 * previous one first, so only the latest callback fires.
 */
package app.util2

import android.os.CountDownTimer
import com.garrefen.library.extension.orFalse

fun startCountdown(
    duration: Long, callbackFunc: () -> Unit
) {
  // Durations of 1000 ms or less skip the timer: 1000 runs the callback at once on the calling
  // thread, while 1500 runs it in onFinish about 1.5 s later.
  if (duration > 1000L) {
    object : CountDownTimer(duration, 1000L) {
      override fun onTick(millisUntilFinished: Long) {}
      override fun onFinish() {
        callbackFunc.invoke()
      }
    }.start()
  } else {
    callbackFunc.invoke()
  }
}

fun startCountdownWithTick(
    duration: Long, onTick: (Long) -> Unit, callbackFunc: () -> Unit
) {
  if (duration > 1000L) {
    object : CountDownTimer(duration, 1000L) {
      override fun onTick(millisUntilFinished: Long) {
        onTick.invoke(millisUntilFinished)
      }

      override fun onFinish() {
        callbackFunc.invoke()
      }
    }.start()
  } else {
    callbackFunc.invoke()
  }
}

/** Hủy bộ đếm chung đang chạy (nếu có) rồi bắt đầu lại với thời lượng mới. */
fun restartCountdown(
    duration: Long, callbackFunc: () -> Unit
) {
  if (CountdownHolder.timer?.isNotNull().orFalse()) {
    CountdownHolder.timer?.cancel()
    CountdownHolder.timer = null
  }
  if (duration > 1000L) {
    CountdownHolder.timer = object : CountDownTimer(duration, 1000L) {
      override fun onTick(millisUntilFinished: Long) {}
      override fun onFinish() {
        callbackFunc.invoke()
      }
    }
    CountdownHolder.timer?.start()
  } else {
    callbackFunc.invoke()
  }
}

/** The form in which the screens call startCountdown (`CountdownTimers.startCountdown(ms) { }`). */
object CountdownTimers {
  fun startCountdown(duration: Long, callbackFunc: () -> Unit) = app.util2.startCountdown(duration, callbackFunc)
}
