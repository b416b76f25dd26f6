/*
 * Hands out a new NotNullVar per call, giving each delegated property its own storage.
 */
package delegates

internal object NotNullDelegates {
    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullVar()
}
