package app.network2

@JvmInline
value class UInt(val data: Int) : Comparable<UInt> {
    // Compares the values as unsigned integers
    override operator fun compareTo(other: UInt): Int {
        // Unsigned order: data -1 (0xFFFFFFFF) ranks above 1.
        return Integer.compareUnsigned(data, other.data)
    }

    companion object
}
