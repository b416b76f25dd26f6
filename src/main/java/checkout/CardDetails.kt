/*
 * Holds one card's raw fields with display strings; only this class can read cardNumberView.
 */
package checkout

class CardDetails(
    val cardDateView: String,
    private val cardNumberView: String,
    val bankShortName: String,
    val cardNumber: String,
    val cardHolder: String,
    val cardDate: String,
    val cvv: String,
)
