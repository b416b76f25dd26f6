/*
 * Collects upload resource states for an order detail view model and toggles its loading flag; on
 * success it passes the uploaded image URL and the last known location to the view model, and on
 * error it posts a failure event.
 */
package com.garrefen.supplier2.orderdetail.viewmodel

import app.repository.Resource
import app.repository.Status
import com.garrefen.library.model.supplier.UploadAssetImageResponse
import com.garrefen.supplier.App
import kotlinx.coroutines.flow.FlowCollector

internal class  UploadResultCollector(private val model : OrderDetailViewModel) : FlowCollector<Resource<UploadAssetImageResponse>> {
    override suspend fun emit(resource: Resource<UploadAssetImageResponse>) {
        when(resource.status) {
            Status.LOADING -> {
                model.setLoading(true)
            }
            Status.SUCCESS -> {
                model.setLoading(false)
                // Success with null data or a null url only clears loading and updates nothing.
                resource.data?.let {
                    // The location is whatever App.instance.lastLocation holds when success
                    // arrives.
                    it.url?.let { url ->
                        model.updateLocation(url,
                            App.instance.lastLocation)
                    }
                }
            }
            Status.ERROR -> {
                model.setLoading(false)
                model.postEvent(UploadFailureFactory(resource))
            }
        }
    }
}
