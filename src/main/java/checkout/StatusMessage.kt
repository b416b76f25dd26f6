/*
 * Holds a status code and description; init always assigns code, so lateinit is set.
 */
package checkout

class StatusMessage(
    code: String,
    description: String,
) {
    lateinit var code: String

    init {
        this.code = code
    }

    @JvmField
    var description: String = description
}
