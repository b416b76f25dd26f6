/*
 * A shared do-nothing action for places that require a () -> Unit callback.
 */
package com.garrefen.supplier

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
