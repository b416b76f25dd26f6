package security

/**
 * Key-store settings for one alias: the key and salt that the app's secured storage uses.
 * forAlias keeps one configuration per alias.
 */
class KeyStoreConfig private constructor(val alias: String) {
    var key: String? = null
        private set
    var salt: String? = null
        private set

    fun setKey(key: String?): KeyStoreConfig {
        this.key = key
        return this
    }

    fun setSalt(salt: String?): KeyStoreConfig {
        this.salt = salt
        return this
    }

    companion object {
        private val configs = HashMap<String, KeyStoreConfig>()

        @JvmStatic
        @Synchronized
        fun forAlias(alias: String): KeyStoreConfig = configs.getOrPut(alias) { KeyStoreConfig(alias) }
    }
}
