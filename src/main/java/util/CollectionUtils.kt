/*
 * Copies an array into a new List for Java callers.
 */
package util

object CollectionUtils {
    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.toList()
}
