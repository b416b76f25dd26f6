package app.components.preview

import t0.w0

private class BooleanStateReset(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Always writes false, never reading the current visible value first.
        ComponentPreview.writeVisible(state, false)
    }
}
