/*
 * Adapts a Kotlin function to a lifecycle Observer by forwarding each value to it, and makes two
 * wrappers of the same function equal with the same hash.
 */
package com.garrefen.supplier

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
    override fun onChanged(value: T) = function.invoke(value)
}
