/*
 * Handles the result of an address lookup. On start it makes the target the presenter's pending
 * address, then copies any returned delivery note and dropoff option onto that same object.
 */
package com.garrefen.supplier.searchaddress

import app.network.ApiCallback
import com.garrefen.library.model.GeoAddress

class DeliveryDetailsCallback(
    private val target: GeoAddress, private val presenter: SearchAddressPresenter
) : ApiCallback<GeoAddress?>() {
    override fun onStart() {
        presenter.applyResolvedAddress(target)
    }

    override fun onSuccess(data: GeoAddress?) {

    }

    /**
     * A null result leaves the target's existing delivery note and dropoff option unchanged.
     */
    override fun onData(data: GeoAddress?) {
        super.onData(data)
        if (data != null) {
            this.target.setDeliveryNote(data.getDeliveryNote())
            this.target.setDropoffOption(data.getDropoffOption())
        }
    }
}
