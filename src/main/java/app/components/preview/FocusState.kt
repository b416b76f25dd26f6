package app.components.preview

/**
 * Target states for the search box transition. Emptiness is tracked only while unfocused.
 * Unfocused fields are split by whether they hold text; the focused case ignores content.
 */
enum class FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
