/*
 * When invoked, sends tag "component" and message "aha text button clicked" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object AhaTextButtonClickAction {
    operator fun invoke() {
        Logger2.log("component", "aha text button clicked")
    }
}
