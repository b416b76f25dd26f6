/*
 * Immutable holder for two integers, read back through first and second.
 */
package checkout

class IntPair(
    val first: Int,
    val second: Int,
)
