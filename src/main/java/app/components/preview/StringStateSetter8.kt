package app.components.preview

import t0.w0

private class StringStateSetter8(
    private val state: w0<String>,
) {
    /**
     * Forwards each string as is, with no null or blank handling.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
