/*
 * Returns the host activity's default ViewModel factory, not the fragment's own; throws if the
 * fragment is detached.
 */
package com.garrefen.supplier.document

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
