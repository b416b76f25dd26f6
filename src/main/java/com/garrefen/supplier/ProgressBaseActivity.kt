/*
 * Base activity that nests a subclass's content layout in a shared frame with a progress overlay,
 * which showLoading and hideLoading toggle.
 */
package com.garrefen.supplier

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.util.ViewUtils

abstract class ProgressBaseActivity : LocalizedActivity() {

    abstract fun getContentLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_base)

        // The shared layout must hold layoutContent as a FrameLayout, or this cast throws.
        val contentHolder = findCachedView(R.id.layoutContent) as FrameLayout

        contentHolder.addView(View.inflate(this, getContentLayoutId(), null))
    }

    override fun hideLoading() {
        ViewUtils.hide(findCachedView(R.id.layoutProgressBar) as FrameLayout)
    }

    override fun showLoading() {
        ViewUtils.show(findCachedView(R.id.layoutProgressBar) as FrameLayout)
    }

    /**
     * Memoizes views by id; a miss is not cached, so a later call searches again.
     */
    fun findCachedView(viewId: Int): View? {
        return contentViewCache[viewId] ?: findViewById<View>(viewId).also {
            if (it != null) contentViewCache[viewId] = it
        }
    }

    private val contentViewCache = mutableMapOf<Int, View>()
}
