/*
 * Operator getValue and setValue pair that lets implementations back Kotlin by-delegated
 * properties.
 */
package delegates

import kotlin.reflect.KProperty

internal interface ReadWriteProperty<T : Any?, V : Any> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
