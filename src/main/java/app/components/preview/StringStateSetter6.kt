package app.components.preview

import t0.w0

private class StringStateSetter6(
    private val state: w0<String>,
) {
    /**
     * Forwards the value as given; an empty string is written too.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
