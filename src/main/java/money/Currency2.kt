package money

/** The currency of an amount, under its other name. */
typealias Currency2 = Currency
