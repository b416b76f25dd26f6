/*
 * Drives the ComponentScreen showcase through a Compose test rule. It checks the title and sample
 * labels, types into the text field, and opens and closes the pop-up.
 */
package com.garrefen.library.widgetv1.compose

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertCountEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentScreen>()

    @Test
    fun showcaseShowsTheComponentsAndOpensThePopUp() {
        rule.onNodeWithText("Component screen").assertExists()
        rule.onNodeWithText("PRIMARY").assertExists()
        // Exactly two nodes carry the Warning text.
        rule.onAllNodesWithText("Warning").assertCountEquals(2)
        // onNode needs a single match, so the screen must have only one node with a set-text
        // action.
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput("abc")
        rule.onNodeWithText("abc").assertExists()

        rule.onNodeWithText("Show pop-up").performScrollTo().performClick()
        rule.onNodeWithText("Pop-up title").assertExists()
        rule.onNodeWithText("OK").performClick()
        // After OK the pop-up title is gone from the tree.
        rule.onAllNodesWithText("Pop-up title").assertCountEquals(0)
    }
}
