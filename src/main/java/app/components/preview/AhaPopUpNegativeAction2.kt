/*
 * When invoked, sends the same tag "ahaPopUp" and message "negative button click" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object AhaPopUpNegativeAction2 {
    operator fun invoke() {
        Logger2.log("ahaPopUp", "negative button click")
    }
}
