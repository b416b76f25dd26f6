/*
 * Shows a message panel with a progress bar that counts down for five seconds and then hides the
 * panel, unless the countdown is cancelled first. setMessage resets every child, picks a gesture
 * hint by whether the collapsed text is truncated, and restarts one reused animator. Showing the
 * view through setVisibility replays the stored message, so each reveal restarts the countdown.
 * Cancelling hides the progress bar, and the end callback checks this to tell a cancel from a
 * timeout.
 */
package com.garrefen.supplier.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.supplier.R

class SlideDownMessageView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    private var animator: ObjectAnimator? = null
    private var message: String = ""
    /**
     * Milliseconds, passed as the animator's duration.
     */
    val TIME_OUT_INTERVAL = 5 * 1000

    /**
     * Measures both text views no wider than textLayout's last measured width and with unbounded
     * height. A shorter collapsed view means its text was cut. Before the first layout pass that
     * width is 0.
     */
    fun isTextTruncated(): Boolean {
        val measureSpecs = MeasureSpec.makeMeasureSpec(
            findViewById<LinearLayout>(R.id.textLayout).measuredWidth,
            MeasureSpec.AT_MOST
        )
        val unspecifiedSpecs = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        findViewById<AppCompatTextView>(R.id.messageTxt).measure(measureSpecs, unspecifiedSpecs)
        findViewById<AppCompatTextView>(R.id.messageExpandedTxt).measure(
            measureSpecs,
            unspecifiedSpecs
        )
        return findViewById<AppCompatTextView>(R.id.messageTxt).measuredHeight <
                findViewById<AppCompatTextView>(R.id.messageExpandedTxt).measuredHeight
    }

    /**
     * cancel fires onAnimationCancel, which hides the progress bar. end then reaches
     * onAnimationEnd, which sees the bar gone and leaves the panel shown.
     */
    fun cancelAnimation() {
        animator?.cancel()
        animator?.end()
    }

    fun setMessage(message: String) {
        this.message = message
        findViewById<AppCompatTextView>(R.id.messageTxt)?.text = message
        findViewById<AppCompatTextView>(R.id.messageTxt).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.messageExpandedTxt).text = message
        findViewById<AppCompatTextView>(R.id.messageExpandedTxt).visibility = View.GONE
        // Re-shows the progress bar that a cancel hid, and keeps the blackout hidden until
        // setVisibility shows it.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<View>(R.id.blackoutView).visibility = View.GONE
        if (isTextTruncated())
            findViewById<AppCompatTextView>(R.id.gestureTxt).setText(2132019403)
        else
            findViewById<AppCompatTextView>(R.id.gestureTxt).setText(2132019404)
        findViewById<ProgressBar>(R.id.progressBar).max = 100
        findViewById<ProgressBar>(R.id.progressBar).progress = 100
        // The animator is built once, bound to the progress bar, and reused. Later calls only
        // reset its range to 100..0 before starting it again.
        if (animator == null) {
            // counts the progress down from 100 to 0 over the timeout
            animator =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(R.id.progressBar),
                    "progress",
                    100,
                    0
                )
            animator?.setDuration(TIME_OUT_INTERVAL.toLong())
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Runs both on timeout and after a cancel. Only a still-visible progress bar,
                // meaning a natural timeout, hides the panel.
                override fun onAnimationEnd(animation: Animator) {
                    if (findViewById<ProgressBar>(R.id.progressBar).visibility != View.GONE)
                        setVisibility(View.GONE)
                }

                override fun onAnimationCancel(animation: Animator) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        } else {
            animator?.setIntValues(100, 0)
        }
        animator?.start()
    }

    /**
     * super.setVisibility is never called, so this view itself keeps its visibility. Only the
     * content and blackout children change.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            message?.let {
                setMessage(message)
            }
        }
        findViewById<LinearLayout>(R.id.contentLayout).visibility = visibility
        findViewById<View>(R.id.blackoutView).visibility = visibility
    }

    init {
        isClickable = true
        LayoutInflater.from(context).inflate(2131559161, this, true)
    }
}
