package app.components.preview

/**
 * Unfocused fields are split by whether they hold text; the focused case ignores content.
 */
enum class FocusState {
    Focused, UnfocusedEmpty, UnfocusedNotEmpty;
}
