package app.components.preview

import t0.w0

private class StringStateSetter2(
    private val state: w0<String>,
) {
    /**
     * Passes value straight through; empty strings are forwarded, not filtered.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
