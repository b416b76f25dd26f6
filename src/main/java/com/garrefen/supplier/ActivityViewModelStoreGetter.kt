/*
 * Gives the activity's view-model store, looking it up on every call rather than keeping it.
 */
package com.garrefen.supplier

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
