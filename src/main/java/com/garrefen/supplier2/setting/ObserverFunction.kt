/*
 * Adapts a plain Kotlin function into a LiveData Observer by forwarding each value.
 */
package com.garrefen.supplier2.setting

import androidx.lifecycle.Observer

internal class ObserverFunction<T>(private val function : (T) -> Unit
): Observer<T> {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

}
