/*
 * Turns a failed upload resource into a ShowUploadOrderImageError event, passing on the resource's
 * error as it stands when invoked.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import app.repository.Resource
import com.garrefen.library.model.supplier.UploadAssetImageResponse

internal class UploadFailureFactory(private val resource : Resource<UploadAssetImageResponse>) : () -> OrderEvent {
    override fun invoke(): OrderEvent {
        return OrderEvent.ShowUploadOrderImageError(resource.error)
    }
}
