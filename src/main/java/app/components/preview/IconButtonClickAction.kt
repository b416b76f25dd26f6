/*
 * When invoked, sends tag "component" and message "icon button clicked" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object IconButtonClickAction {
    operator fun invoke() {
        Logger2.log("component", "icon button clicked")
    }
}
