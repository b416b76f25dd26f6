/*
 * When invoked, sends tag "component" and message "alert button click" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object AlertButtonClickAction {
    operator fun invoke() {
        Logger2.log("component", "alert button click")
    }
}
