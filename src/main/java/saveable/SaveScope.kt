package saveable

/**
 * A class to be used inside [Saver] scope to check which values can be stored using a
 * given implementation.
 */
interface SaveScope {
    /**
     * Check if given [value] can be stored.
     */
    fun canBeSaved(value: Any): Boolean
}
