package checkout

/**
 * A bank of the payment SDK's bank list, known by its swift code (BankListAdapter builds the
 * icon address from it).
 */
data class Bank(val swiftCode: String?)
