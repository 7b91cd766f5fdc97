package money

/** Anything that holds an amount: its value and the code of its currency. */
interface AmountSource {
    val amountValue: Double
    val currencyCode: String
}

/** Anything that holds an amount, under its other name. */
typealias AccountType = AmountSource
