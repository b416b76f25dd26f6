/*
 * A shared zero-argument function that does nothing when invoked.
 */
package com.garrefen.supplier2.stopdetail

object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
