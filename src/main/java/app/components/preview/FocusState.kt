package app.components.preview

/**
 * Target states for the search box transition. Emptiness is tracked only while unfocused.
 */
enum class FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
