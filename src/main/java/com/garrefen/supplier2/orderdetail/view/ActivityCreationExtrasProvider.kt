/*
 * Supplies CreationExtras from producer when it is non-null and returns non-null, otherwise the
 * hosting activity's defaults.
 */
package com.garrefen.supplier2.orderdetail.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    val producer: (() -> CreationExtras)?,
    val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
