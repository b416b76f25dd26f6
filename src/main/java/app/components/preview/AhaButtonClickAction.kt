/*
 * When invoked, sends tag "component" and message "aha button clicked" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object AhaButtonClickAction {
    operator fun invoke() {
        Logger2.log("component", "aha button clicked")
    }
}
