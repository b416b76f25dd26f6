/*
 * Supplies view-model creation extras: the caller's producer wins, and the activity's defaults are
 * used when it is absent.
 */
package com.garrefen.supplier

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetter(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * A producer that returns null falls back to the defaults too.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
