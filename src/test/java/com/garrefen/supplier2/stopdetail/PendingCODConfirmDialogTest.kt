/*
 * Shows PendingCODConfirmDialog on a bare AppCompatActivity and drives its Compose content with a
 * hand-advanced clock. The test checks three things: the amount is shown, the confirm button stays
 * disabled while its countdown runs, and afterwards one click calls onConfirm once and removes the
 * dialog.
 */
package com.garrefen.supplier2.stopdetail

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PendingCODConfirmDialogTest {
    /**
     * An empty Compose rule, because the dialog itself provides the Compose content to find.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun confirmWaitsForTheCountdownThenClosesAndCallsBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Counts onConfirm calls, so a double callback would show up as 2.
        var confirmed = 0
        val dialog = PendingCODConfirmDialog().apply {
            // The amount is passed as a string argument under "amount".
            arguments = bundleOf("amount" to "150000")
            onConfirm = { confirmed++ }
        }
        // With autoAdvance off, time moves only through advanceTimeBy, so the countdown's progress
        // is fixed by the test.
        rule.mainClock.autoAdvance = false
        dialog.show(activity.supportFragmentManager, "cod")
        // Idling commits the show transaction, so the dialog's content exists.
        shadowOf(Looper.getMainLooper()).idle()
        // After 100 ms the label may read 5 or 4 depending on where the first tick lands, so the
        // next assertion accepts either.
        rule.mainClock.advanceTimeBy(100)

        rule.onNodeWithText("150000", substring = true).assertExists()
        rule.onNode(hasText("Confirm (5)") or hasText("Confirm (4)")).assertIsNotEnabled()

        // Another 6000 ms runs the countdown past zero.
        rule.mainClock.advanceTimeBy(6000)
        // hasText matches the whole text by default, so this finds the plain "Confirm" label, and
        // hasClickAction picks the button.
        rule.onNode(hasText("Confirm") and hasClickAction()).assertIsEnabled().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        // The dialog dismisses itself after calling back.
        assertFalse(dialog.isAdded)
    }
}
