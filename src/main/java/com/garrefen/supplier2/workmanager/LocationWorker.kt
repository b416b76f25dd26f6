package com.garrefen.supplier2.workmanager

import android.content.Context
import androidx.work.WorkerParameters
import app.data.SupplierRepository

/**
 * The periodic background work that App enqueues as "LocationWorker" while a session exists: it
 * does the job of [LocationPeriodicWorker], reading the position once and sending it to the server.
 */
class LocationWorker(
    context: Context,
    workerParams: WorkerParameters,
    supplierRepository: SupplierRepository
) : LocationPeriodicWorker(context, workerParams, supplierRepository)
