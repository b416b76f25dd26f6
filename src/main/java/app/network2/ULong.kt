package app.network2

@JvmInline
value class ULong(val data: Long) : Comparable<ULong> {
    override operator fun compareTo(other: ULong): Int {
        // Ordering and printing both pass the raw Long bits to helpers.
        return ulongCompare(data, other.data)
    }

    override fun toString(): String = ulongToString(data)

    companion object
}
