package app.components.preview

import t0.w0

private class BooleanStateToggle2(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Reads the enabled flag, then writes its opposite to the same state.
        ComponentPreview.writeEnabled(state, !ComponentPreview.readEnabled(state))
    }
}
