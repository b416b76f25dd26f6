package app.components.preview

import t0.w0

private class BooleanStateToggle3(
    private val state: w0<Boolean>,
) {
    operator fun invoke() {
        // Flips checked: the new value is always the inverse of readChecked.
        ComponentPreview.writeChecked(state, !ComponentPreview.readChecked(state))
    }
}
