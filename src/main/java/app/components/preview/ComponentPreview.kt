package app.components.preview

import androidx.compose.runtime.MutableState

/**
 * Reads and writes the states of the component preview screen (visible, enabled, checked and
 * expanded flags, and the text fields).
 */
object ComponentPreview {
    fun readVisible(state: MutableState<Boolean>): Boolean = state.value
    fun writeVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun readEnabled(state: MutableState<Boolean>): Boolean = state.value
    fun writeEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun readChecked(state: MutableState<Boolean>): Boolean = state.value
    fun writeChecked(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun readExpanded(state: MutableState<Boolean>): Boolean = state.value
    fun writeExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun writeText(state: MutableState<String>, value: String) { state.value = value }
}
