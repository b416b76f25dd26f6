/*
 * Wraps an IntArray as a collection of UInt and stores each value's raw bits; get and set convert
 * on every access.
 */
package app.network2

@JvmInline
value class UIntArray(private val storage: IntArray) : Collection<UInt> {
    constructor(size: Int) : this(IntArray(size))

    operator fun get(index: Int): UInt = UInt(storage[index])

    operator fun set(index: Int, value: UInt) {
        storage[index] = value.data
    }

    override val size: Int
        get() = storage.size

    /**
     * Copies the whole array into a list before iterating, so later writes are not seen.
     */
    override fun iterator(): Iterator<UInt> = storage.map { UInt(it) }.iterator()

    override fun contains(element: UInt): Boolean = storage.contains(element.data)

    override fun containsAll(elements: Collection<UInt>): Boolean = elements.all { contains(it) }

    override fun isEmpty(): Boolean = storage.isEmpty()
}
