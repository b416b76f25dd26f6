package app.components.preview

import t0.w0

private class BooleanStateToggle(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Writes the negation of readVisible, so true becomes false and back.
        ComponentPreview.writeVisible(state, !ComponentPreview.readVisible(state))
    }
}
