/*
 * Adapts a Kotlin lambda into a LiveData Observer that forwards each value to it. Equality and
 * hashing come from the wrapped function.
 */
package com.garrefen.supplier2.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    private val function: (T) -> Unit

    init {
        this.function = function
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Any FunctionAdapter observer wrapping the same function counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
