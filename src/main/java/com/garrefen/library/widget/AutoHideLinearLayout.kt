/*
 * A LinearLayout that sets itself to GONE three seconds after it is constructed. It uses a Handler
 * bound to the looper of the thread that creates the view. The delayed message is posted once, in
 * the constructor, so making the layout visible again later does not restart the timer.
 */
package com.garrefen.library.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class AutoHideLinearLayout : LinearLayout {

    val handler: AutoHideHandler

    private val hideDelayMillis = 3000L

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        handler = AutoHideHandler()
        handler.sendEmptyMessageDelayed(100, hideDelayMillis)
    }

    inner class AutoHideHandler : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // Only message code 100 hides the layout; any other message is ignored.
            if (message.what == 100) {
                this@AutoHideLinearLayout.visibility = View.GONE
            }
        }
    }

    companion object
}
