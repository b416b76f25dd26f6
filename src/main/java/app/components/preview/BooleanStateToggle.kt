/*
 * Invoking reads the held state with ComponentPreview.readVisible and writes its negation back
 * with writeVisible, so true becomes false.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class BooleanStateToggle(
    private val state: MutableState<Boolean>,
) {
    operator fun invoke() {
        ComponentPreview.writeVisible(state, !ComponentPreview.readVisible(state))
    }
}
