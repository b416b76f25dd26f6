/*
 * Exposes the repository's vehicle type list as LiveData, fetched once when the view model is
 * built and shared by every observer.
 */
package com.garrefen.supplier2.register.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.SupplierRepository
import app.repository.Resource
import com.garrefen.library.model.supplier.VehicleTypeInfo
import javax.inject.Inject

class VehicleViewModel @Inject constructor(private val repository: SupplierRepository) : ViewModel() {
    val vehicleTypes: LiveData<Resource<List<VehicleTypeInfo>>> = repository.getVehicleTypes()
}
