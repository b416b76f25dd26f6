/*
 * Returns the hosting activity's default ViewModel factory; requireActivity throws if the fragment
 * is not attached.
 */
package com.garrefen.supplier2.orderdetail.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
