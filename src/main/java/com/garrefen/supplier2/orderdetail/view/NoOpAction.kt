/*
 * A private zero-argument action whose invocation does nothing.
 */
package com.garrefen.supplier2.orderdetail.view

private object NoOpAction : () -> Unit {
    override fun invoke() = noOp()
    private fun noOp() {}
}
