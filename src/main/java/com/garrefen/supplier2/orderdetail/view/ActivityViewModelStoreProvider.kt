package com.garrefen.supplier2.orderdetail.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the activity hosting [fragment].
 */
class ActivityViewModelStoreProvider(val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * This is resolved on every call. requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
