/*
 * Invoking reads the held state with ComponentPreview.readEnabled and writes its negation back
 * with writeEnabled, so true becomes false.
 */
package app.components.preview

import androidx.compose.runtime.MutableState

private class BooleanStateToggle2(
    private val state: MutableState<Boolean>,
) {
    operator fun invoke() {
        ComponentPreview.writeEnabled(state, !ComponentPreview.readEnabled(state))
    }
}
