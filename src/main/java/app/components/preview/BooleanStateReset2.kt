package app.components.preview

import t0.w0

private class BooleanStateReset2(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Sets visible to false unconditionally; calling it again changes nothing.
        ComponentPreview.writeVisible(state, false)
    }
}
