package app.components.preview

import t0.w0

private class StringStateSetter10(
    private val state: w0<String>,
) {
    /**
     * No validation: any string, including empty, is written unchanged.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
