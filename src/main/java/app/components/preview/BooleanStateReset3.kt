/*
 * Invoking writes false into the held Boolean state through ComponentPreview.writeEnabled,
 * whatever its current value.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class BooleanStateReset3(
    private val state: MutableState<Boolean>,
) {
    operator fun invoke() {
        ComponentPreview.writeEnabled(state, false)
    }
}
