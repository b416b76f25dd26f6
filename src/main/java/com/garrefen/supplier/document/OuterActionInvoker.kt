/*
 * Passes the owner fragment to DriverDocumentFragment.uploadDocumentOf when invoked.
 */
package com.garrefen.supplier.document

class OuterActionInvoker(private val owner: DriverDocumentFragment) : () -> Unit {
    override fun invoke() {
        DriverDocumentFragment.uploadDocumentOf(owner)
    }
}
