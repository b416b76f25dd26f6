/*
 * Invoking reads the held state with ComponentPreview.readChecked and writes its negation back
 * with writeChecked, so true becomes false.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class BooleanStateToggle3(
    private val state: MutableState<Boolean>,
) {
    operator fun invoke() {
        ComponentPreview.writeChecked(state, !ComponentPreview.readChecked(state))
    }
}
