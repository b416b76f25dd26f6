/*
 * Renders the preview components in a Compose test rule and drives them through their semantics
 * nodes. The clickables helper collects click targets that are not text fields, so its indexes
 * count only buttons and icons, in tree order. The first test puts several components in one
 * Column with a pop-up on top, then checks the order of the recorded callbacks. The other tests
 * each cover one rule: stepper limits, a disabled button, the search box's clear icon, and the
 * critical text colour.
 */
package app.components.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.compose.TextStyles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The search field also carries a click action; leaving it out keeps the index of each button
     * steady.
     */
    private fun clickables() = rule.onAllNodes(hasClickAction() and !hasSetTextAction())

    @Test
    fun componentsAreDrawnAndClicked() {
        val clicks = mutableListOf<String>()
        val search = mutableStateOf("")
        // The pop-up is shown only while this state is true, and its positive action sets it to
        // false, which removes it from the tree.
        val popUp = mutableStateOf(true)
        rule.setContent {
            Column {
                Button(text = "Save") { clicks.add("button") }
                SearchBox(value = search.value, onValueChange = { search.value = it })
                // The stepper starts at 1 within 0 to 3, so one tap on plus reports 2.
                stepper(initialValue = 1, minValue = 0, maxValue = 3) { clicks.add("stepper $it") }
                Badge(BadgeKind.WARNING, "Late")
            }
            if (popUp.value) {
                PopUp(
                    onDismissRequest = {},
                    title = "Leave?",
                    positiveText = "Stay",
                    onPositiveText = { clicks.add("pop-up"); popUp.value = false }
                )
            }
        }
        rule.onNodeWithText("Late").assertExists()
        rule.onNodeWithText("Leave?").assertExists()
        // Stay is tapped first, so "pop-up" leads the list of recorded clicks.
        rule.onNodeWithText("Stay").performClick()
        rule.onNodeWithText("Save").performClick()
        // Typing gives the search box text, which brings up its clear icon, a new click target
        // placed before the stepper.
        rule.onNode(hasSetTextAction()).performTextInput("pho")
        // Save, the search box's clear icon, then the stepper's minus and plus
        clickables()[3].performClick()

        // The callbacks are recorded in tap order, and the stepper reports the value it has after
        // the tap: 1 plus 1 gives 2.
        assertEquals(listOf("pop-up", "button", "stepper 2"), clicks)
        assertEquals("pho", search.value)
        rule.onNodeWithText("2").assertExists()
        rule.onAllNodesWithText("Leave?").assertCountEquals(0)
    }

    @Test
    fun stepperStopsAtItsLimitsWithoutReporting() {
        val values = mutableListOf<Int>()
        // The range 1 to 2 starts at its minimum, so minus cannot go lower.
        rule.setContent { stepper(initialValue = 1, minValue = 1, maxValue = 2) { values.add(it) } }
        // Index 0 is minus, and at the minimum it reports nothing.
        clickables()[0].performClick()
        clickables()[1].performClick()
        // The second plus is at the maximum of 2, so only the first plus adds to the list, giving
        // [2].
        clickables()[1].performClick()
        assertEquals(listOf(2), values)
        rule.onNodeWithText("2").assertExists()
    }

    @Test
    fun disabledButtonIgnoresClicks() {
        var clicked = false
        rule.setContent { Button(text = "Send", isEnabled = false) { clicked = true } }
        // The node is checked as disabled before the click, and the click must then leave clicked
        // false.
        rule.onNode(hasClickAction()).assertIsNotEnabled().performClick()
        assertFalse(clicked)
    }

    @Test
    fun searchBoxClearIconEmptiesTheText() {
        val search = mutableStateOf("old")
        rule.setContent { SearchBox(value = search.value, onValueChange = { search.value = it }) }
        clickables()[0].performClick()
        assertEquals("", search.value)
        // Once the text is empty the clear icon is gone, so no click targets remain.
        clickables().assertCountEquals(0)
    }

    @Test
    fun criticalTextButtonLabelIsDrawnInTheDangerColour() {
        rule.setContent { textButton(text = "Delete", variant = ButtonVariant.Critical) {} }
        val layouts = mutableListOf<TextLayoutResult>()
        // The unmerged tree is needed to reach the label's own text node inside the button. The
        // GetTextLayoutResult action fills the list with that node's text layout.
        rule.onNodeWithText("Delete", useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // The colour is read from the style the text was laid out with, not from the theme.
        assertEquals(TextStyles.dangerStyle.color, layouts[0].layoutInput.style.color)
    }
}
