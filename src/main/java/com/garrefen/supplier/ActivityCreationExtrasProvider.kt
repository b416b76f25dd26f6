/*
 * Yields creation extras for a view model, taking the caller's producer first and the activity's
 * default extras otherwise.
 */
package com.garrefen.supplier

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * Both a missing producer and a null result from it end in the defaults.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
