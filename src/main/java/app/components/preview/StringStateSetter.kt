package app.components.preview

import t0.w0

/**
 * Holds one state and forwards each string unchanged to ComponentPreview.writeText.
 */
private class StringStateSetter(
    private val state: w0<String>,
) {
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
