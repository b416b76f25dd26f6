package app.components.preview

/**
 * Adapts a (String) -> Unit callback by passing each value to setStringState.
 */
private class StringStateSetter11(
    private val state: t0.w0<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        setStringState(state, value)
    }
}
