/*
 * Supplies the activity's default view-model factory whenever invoked, without caching it between
 * calls.
 */
package com.garrefen.supplier

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProviderTwo(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
