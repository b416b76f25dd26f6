/*
 * Runs a callback once after a fixed delay on a Timer background thread. Each schedule cancels the
 * pending timer first, so only the latest callback fires.
 */
package app.util

import java.util.Timer
import java.util.TimerTask

class DelayedTimer(private val delayMs: Long) {
    private var timer: Timer? = null

    fun schedule(runnable: () -> Unit) {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(DelayedTask(runnable), delayMs)
    }

    fun cancel() {
        timer?.cancel()
    }

    class DelayedTask(private val runnable: () -> Unit) : TimerTask() {
        override fun run() {
            runnable()
        }
    }

}
