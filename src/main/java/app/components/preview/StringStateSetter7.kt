package app.components.preview

import t0.w0

private class StringStateSetter7(
    private val state: w0<String>,
) {
    /**
     * Replaces, not appends: the whole value goes to ComponentPreview.writeText.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
