/*
 * Returns the supplied producer's extras when a producer was given, otherwise the host activity's
 * default creation extras.
 */
package com.garrefen.supplier.document

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFallbackProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.let { it() }
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
