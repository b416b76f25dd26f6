/*
 * Returns the host activity's ViewModelStore when invoked, so ViewModels are activity-scoped;
 * throws if detached.
 */
package com.garrefen.supplier.document

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
