/*
 * Invoking reads the held state with ComponentPreview.readExpanded and writes its negation back
 * with writeExpanded, so true becomes false.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class BooleanStateToggle4(
    private val state: MutableState<Boolean>,
) {
    operator fun invoke() {
        ComponentPreview.writeExpanded(state, !ComponentPreview.readExpanded(state))
    }
}
