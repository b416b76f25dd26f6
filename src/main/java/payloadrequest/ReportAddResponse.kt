/*
 * Wraps a single success flag; equality and hash depend only on it, with true hashing to 1 and
 * false to 0.
 */
package payloadrequest

internal class ReportAddResponse(
    val isSuccess: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportAddResponse) return false

        return isSuccess == other.isSuccess
    }

    override fun hashCode(): Int {
        return if (isSuccess) 1 else 0
    }

    override fun toString(): String {
        return "ReportAddResponse(isSuccess=$isSuccess)"
    }
}
