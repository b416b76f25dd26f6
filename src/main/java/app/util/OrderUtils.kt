package app.util

import com.garrefen.library.model.Order

/** COD sums of an order's stops. */
object OrderUtils {
    /** The COD of all stops; an unset COD (negative) counts as none, a null path as 0. */
    @JvmStatic
    fun sumCod(order: Order): Double = order.path?.filter { it.cod > 0 }?.sumOf { it.cod } ?: 0.0

    /** The order's COD total when it has one, else the sum over its stops. */
    @JvmStatic
    fun getCodAmount(order: Order): Double = if (order.totalCOD > 0) order.totalCOD else sumCod(order)
}
