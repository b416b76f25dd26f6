/*
 * Invoking writes false into the held Boolean state through ComponentPreview.writeVisible,
 * whatever its current value.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class BooleanStateReset2(
    private val state: MutableState<Boolean>,
) {
    operator fun invoke() {
        ComponentPreview.writeVisible(state, false)
    }
}
