package app.components.preview

import t0.w0

private class BooleanStateToggle4(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Two reads are not taken: one readExpanded feeds one inverted write.
        ComponentPreview.writeExpanded(state, !ComponentPreview.readExpanded(state))
    }
}
