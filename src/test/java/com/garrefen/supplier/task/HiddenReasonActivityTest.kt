/*
 * A Robolectric Compose test: it opens HiddenReasonActivity with a map from reason key to
 * hidden-order count, then waits for the reason's label and its count to appear on screen.
 */
package com.garrefen.supplier.task

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.garrefen.supplier.App
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppServer
import testsupport.AppServerTest

/** The reasons why waiting orders are hidden from the task list, with the counts the list hands on. */
@RunWith(RobolectricTestRunner::class)
class HiddenReasonActivityTest : AppServerTest() {
    /**
     * An empty compose rule only reads the UI, because the activity is launched by Robolectric
     * rather than by the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun showsEachReasonWithItsHiddenOrderCount() {
        AppServer.login()
        val intent = Intent(App.getInstance(), HiddenReasonActivity::class.java)
            .putExtra("hidden_orders", hashMapOf("service_disabled" to 2))
        Robolectric.buildActivity(HiddenReasonActivity::class.java, intent).setup()
        AppServer.waitUntil { rule.onAllNodesWithText("Services turned off").fetchSemanticsNodes().isNotEmpty() }
        // The count 2 comes from the extra, not from the server.
        rule.onNodeWithText("Hidden: 2 orders").assertExists()
    }
}
