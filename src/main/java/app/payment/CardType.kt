/*
 * Classifies a card number by its first character alone: 3 gives JCB, 5 gives MASTER, 4 gives
 * VISA, and any other digit or an empty string gives UNKNOWN.
 */
package app.payment

import java.util.regex.Pattern

enum class CardType {
    UNKNOWN,
    VISA,
    MASTER,
    JCB;

    private var pattern: Pattern? = null

    constructor()

    constructor(pattern: String) {
        this.pattern = Pattern.compile(pattern)
    }

    companion object {

        fun fromCardNumber(number: String?): CardType {
            if (number!!.isNotEmpty()) {
                return when {
                    // For example, "4111" gives VISA, while "6011" falls through to UNKNOWN.
                    number.subSequence(0, 1) == "3" -> JCB
                    number.subSequence(0, 1) == "5" -> MASTER
                    number.subSequence(0, 1) == "4" -> VISA
                    else -> UNKNOWN
                }
            }
            return UNKNOWN
        }
    }
}
