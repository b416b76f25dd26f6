package app.network2

/**
 * Thrown when a value cannot be cast to the expected type.
 *
 * @param message the detail message.
 */
open class ValueCastException(message: String?) : ClassCastException(message)
