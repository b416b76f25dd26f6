package app.components.preview

import t0.w0

private class BooleanStateReset3(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Writes false to enabled without checking its current value.
        ComponentPreview.writeEnabled(state, false)
    }
}
