/*
 * Logs a fixed message under the "ahaPopUp" tag when invoked.
 */
package app.components.preview

import app.util.Logger

internal object PopUpPositiveClick : () -> Unit {
    override fun invoke() {
        Logger.log("ahaPopUp", "positive button click")
    }
}
