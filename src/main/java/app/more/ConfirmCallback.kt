/*
 * Lets a dialog report either a confirmation, carrying a tag and a selected count, or a
 * cancellation.
 */
package app.more

interface ConfirmCallback {
    fun onConfirm(tag: Int, selectedCount: Int)
    fun onCancel()
}
