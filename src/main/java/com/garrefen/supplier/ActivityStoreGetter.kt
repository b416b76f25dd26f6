/*
 * Returns the activity's own view-model store, read anew from the activity on each call.
 */
package com.garrefen.supplier

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
