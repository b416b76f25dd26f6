package app.util

object ByteArrays {
    /** A copy of [bytes], so the holder and its callers never share one array; null stays null. */
    @JvmStatic
    fun copy(bytes: ByteArray?): ByteArray? = bytes?.copyOf()
}
