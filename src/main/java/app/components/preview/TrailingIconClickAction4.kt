/*
 * When invoked, sends tag "component" and message "trailing icon clicked" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object TrailingIconClickAction4 {
    operator fun invoke() {
        Logger2.log("component", "trailing icon clicked")
    }
}
