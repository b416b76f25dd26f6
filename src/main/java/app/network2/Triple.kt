package app.network2

import java.io.Serializable

/**
 * Triple of values.
 * @param A type of the first value
 * @param B type of the second value
 * @param C type of the third value
 * @param first first value
 * @param second second value
 * @param third third value
 */
data class Triple<A, B, C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {

    /**
     * Prints only the values, e.g. (1, a, true), not the field names.
     */
    override fun toString(): String = "($first, $second, $third)"
}
