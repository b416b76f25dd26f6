package app.components.preview

import t0.w0

private class StringStateSetter3(
    private val state: w0<String>,
) {
    /**
     * No trimming or length check happens before ComponentPreview.writeText.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
