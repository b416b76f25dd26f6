/*
 * Passes the owner fragment to DriverDocumentFragment.populateFieldsOf when invoked.
 */
package com.garrefen.supplier.document

class SecondOuterActionInvoker(private val owner: DriverDocumentFragment) : () -> Unit {
    override fun invoke() {
        DriverDocumentFragment.populateFieldsOf(owner)
    }
}
