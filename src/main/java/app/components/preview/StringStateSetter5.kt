package app.components.preview

import t0.w0

private class StringStateSetter5(
    private val state: w0<String>,
) {
    /**
     * The value is not compared with the current state before writing.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
