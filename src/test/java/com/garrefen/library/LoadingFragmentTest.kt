/*
 * Checks that LoadingFragment counts its shows: each showLoading needs a matching dismissLoading
 * before the dialog closes, an extra dismiss does not push the count below zero, and removing the
 * fragment closes the dialog while shows are still open. The main looper is idled after each step
 * so any posted dialog change has run before isShowing is read.
 */
package com.garrefen.library

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingFragmentTest {
    @Test
    fun eachShowNeedsItsOwnDismissBeforeTheDialogCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LoadingFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "loading").commitNow()

        fragment.showLoading()
        fragment.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.getLoadingDialog()!!.isShowing)

        fragment.dismissLoading()
        shadowOf(Looper.getMainLooper()).idle()
        // One of the two shows is still open, so the dialog stays up.
        assertTrue(fragment.getLoadingDialog()!!.isShowing)

        fragment.dismissLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.getLoadingDialog()!!.isShowing)

        // an extra dismiss leaves the count at zero: the next show opens the dialog again
        fragment.dismissLoading()
        fragment.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.getLoadingDialog()!!.isShowing)
    }

    @Test
    fun aDestroyedScreenClosesItsDialogWhileShowsAreStillOpen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LoadingFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "loading").commitNow()
        fragment.showLoading()
        fragment.showLoading()
        shadowOf(Looper.getMainLooper()).idle()

        // Removing the fragment destroys it with two shows still counted; the dialog must close
        // regardless.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.getLoadingDialog()!!.isShowing)
    }
}
