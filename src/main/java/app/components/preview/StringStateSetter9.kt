package app.components.preview

import t0.w0

private class StringStateSetter9(
    private val state: w0<String>,
) {
    /**
     * The value reaches ComponentPreview.writeText exactly as the caller passed it.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
