/*
 * Image view that shows a spinner animation drawable and runs it only while visible: it starts
 * when visibility becomes VISIBLE and stops for INVISIBLE or GONE.
 */
package com.garrefen.library.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.garrefen.library.R

class ProgressBar : AppCompatImageView{
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.setImageResource(R.drawable.spin_animator)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // With no drawable the nullable cast gives null, and both the start and stop calls are
        // skipped.
        val animationDrawable = drawable as AnimationDrawable?
        if (visibility == VISIBLE) {
            animationDrawable?.start()
        } else {
            animationDrawable?.stop()
        }
    }
}
