package com.garrefen.supplier2.orderdetail.viewmodel

import app.event.OrderEvent
import kotlin.jvm.internal.Ref.IntRef

/**
 * Reads the IntRef when invoked, so later changes to the ref are seen.
 */
internal class IndexedOrderStateFactory(
    private val order: com.garrefen.library.model.Order,
    private val index: IntRef
) : () -> OrderEvent {
    override fun invoke(): OrderEvent  {
        return OrderEvent.OpenStopPointInfo(order, index.element)
    }
}
