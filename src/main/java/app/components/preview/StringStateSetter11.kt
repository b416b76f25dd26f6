package app.components.preview

import androidx.compose.runtime.MutableState

/**
 * Adapts a (String) -> Unit callback by passing each value to ComponentPreview.writeText.
 */
private class StringStateSetter11(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        ComponentPreview.writeText(state, value)
    }
}
