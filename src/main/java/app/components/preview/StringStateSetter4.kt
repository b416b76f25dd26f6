/*
 * setValue passes the held state and each given string on to ComponentPreview.writeText.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class StringStateSetter4(
    private val state: MutableState<String>,
) {
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
