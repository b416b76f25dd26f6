/*
 * Checks MyMapFragment's fallback when no map ever arrives. The fragment is attached to a bare
 * FragmentActivity, a map callback and a MapLoadListener are registered, and the main looper's
 * clock is advanced in two steps around the five-second mark. Before the limit the listener has
 * not been told. Just after it, the listener has been told exactly once, the map callback has not
 * run, and the first ImageView in the fragment's view has gone invisible.
 */
package com.garrefen.library.fragment

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.ui.MapLoadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyMapFragmentTest {

    /** Without a map (no Play services here) the placeholder goes after five seconds and the caller hears it. */
    @Test
    fun mapThatNeverArrivesHidesThePlaceholderAndTellsTheLoadListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = MyMapFragment()
        // commitNow attaches the fragment at once, so requireView below already has a view.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        var notLoaded = 0
        var ready = false
        fragment.getMapAsyncWithListener({ ready = true }, object : MapLoadListener {
            override fun onMapNotLoaded() {
                notLoaded++
            }
        })
        val placeholder = findPlaceholder(fragment.requireView())
        assertEquals(View.VISIBLE, placeholder.visibility)

        // 4900 ms stays under the five-second limit and 4900 + 200 passes it, so the single
        // notification must land between the two steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertEquals(0, notLoaded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, notLoaded)
        assertFalse(ready)
        assertEquals(View.INVISIBLE, placeholder.visibility)
    }

    /**
     * Walks the tree depth first and takes the first ImageView found as the placeholder; the
     * assert fails the test with a message if there is none.
     */
    private fun findPlaceholder(root: View): ImageView {
        val found = ArrayList<ImageView>()
        fun walk(view: View) {
            if (view is ImageView) found.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        assertTrue("placeholder image present", found.isNotEmpty())
        return found.first()
    }
}
