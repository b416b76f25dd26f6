/*
 * Value-style pair of key and enabled flag. Equality requires both fields to match, and hashCode
 * combines the same two fields consistently.
 */
package app.config

class ConfigItem(private val key: String, private val enable: Boolean) {
    fun isEnabled() = enable
    fun getKey() = key

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ConfigItem) {
            return false
        } else if (key != other.key) {
            return false
        } else {
            return enable == other.enable
        }
    }

    override fun hashCode(): Int {
        return key.hashCode() * 31 + (if (enable) 1 else 0)
    }

    override fun toString(): String {
        return "Config(key=$key, enable=$enable)"
    }
}
