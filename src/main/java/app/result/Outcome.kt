/*
 * Represents a result as a typed value, nothing, an error, or a boolean.
 */
package app.result

sealed class Outcome {
    class Success<out T>(val value: T): Outcome()
    object Empty: Outcome()
    class Failure(val cause: Throwable): Outcome()
    class Flag(val flag: Boolean): Outcome()
}
