package app.components.preview

import t0.w0

private class StringStateSetter4(
    private val state: w0<String>,
) {
    /**
     * The wrapped state is fixed at construction; every call targets it.
     */
    fun setValue(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
