/*
 * Treats two instances as equal when their title, message and summary are equal, and gives equal
 * instances equal hashes.
 */
package app.notification

internal class TextContent(val title: CharSequence, val message: CharSequence, val summary: CharSequence) {
    /**
     * CharSequence equality is only as strict as the concrete types' equals. For example, a String
     * and a StringBuilder with the same characters are not equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextContent) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (summary != other.summary) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three hashes with multiplier 31, in the same field order that equals
        // compares them.
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + summary.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextContent(title=$title, message=$message, summary=$summary)"
    }
}
