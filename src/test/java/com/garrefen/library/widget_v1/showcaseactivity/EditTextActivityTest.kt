/*
 * Opens the EditTextActivity showcase through a Compose test rule and checks three section labels
 * in the Compose tree. It then walks the window's View tree for the AhaEditText fields the screen
 * hosts.
 */
package com.garrefen.library.widget_v1.showcaseactivity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.garrefen.library.widget.AhaEditText
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditTextActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<EditTextActivity>()

    /**
     * The walk is depth first, so fields come back in layout order and the asserts index them by
     * position.
     */
    private fun editTexts(view: View): List<AhaEditText> = when (view) {
        is AhaEditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showcaseShowsTheEditTextStates() {
        rule.onNodeWithText("Default").assertExists()
        rule.onNodeWithText("With action").assertExists()
        rule.onNodeWithText("Off label").assertExists()
        // Waits for composition to settle before the View hierarchy is read.
        rule.waitForIdle()

        val fields = editTexts(rule.activity.window.decorView)
        // Six fields: the third shows "Test error", the fourth is disabled and the fifth shows its
        // end icon.
        assertEquals(6, fields.size)
        assertEquals("Test error", fields[2].findViewById<TextView>(R.id.tvError).text.toString())
        assertFalse(fields[3].isEnabled)
        assertEquals(View.VISIBLE, fields[4].findViewById<View>(R.id.imvEndIcon).visibility)
    }
}
