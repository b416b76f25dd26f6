/*
 * When invoked, sends tag "ahaPopUp" and message "positive button click" to Logger2.log.
 */
package app.components.preview

import app.util.Logger2

private object AhaPopUpPositiveAction {
    operator fun invoke() {
        Logger2.log("ahaPopUp", "positive button click")
    }
}
