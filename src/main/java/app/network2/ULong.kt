/*
 * Holds a Long read as unsigned for ordering and text, e.g. -1 prints as 18446744073709551615.
 */
package app.network2

@JvmInline
value class ULong(val data: Long) : Comparable<ULong> {
    override operator fun compareTo(other: ULong): Int {
        return java.lang.Long.compareUnsigned(data, other.data)
    }

    override fun toString(): String = java.lang.Long.toUnsignedString(data)

    companion object
}
