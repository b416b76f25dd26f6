package app.network2

/**
 * Creates a [Pair] from the given values.
 *
 * @param A  type of the first value
 * @param B  type of the second value
 */
fun <A, B> pairOf(first: A, second: B) = Pair(first, second)
