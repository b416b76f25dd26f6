/*
 * When invoked, sends tag "component" and message "aha text link text clicked" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object AhaTextLinkClickAction {
    operator fun invoke() {
        Logger2.log("component", "aha text link text clicked")
    }
}
