/*
 * A null receiver yields a new empty list, and filterNotNull also drops null elements.
 */
package app.util2

fun <T : Any> List<T?>?.filterNotNull(): List<T> {
  val result: MutableList<T> = ArrayList()
  if (isNotNull() && this != null) {
    this.forEach { it?.let { result.add(it) } }
  }
  return result
}

fun <T> List<T>?.orEmpty(): List<T> {
  return this ?: ArrayList()
}
