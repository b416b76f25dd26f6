/*
 * Callback through which input fragments hand a keyed string result to their host.
 */
package app.delivery

// Listener interface
interface InputListener {
    fun onInputSubmitted(
        key: String,
        value: String,
    )
}
