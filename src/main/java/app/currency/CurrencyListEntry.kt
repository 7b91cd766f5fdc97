package app.currency

/**
 * Sealed so that a `when` over entries must cover both headers and items.
 */
sealed class CurrencyListEntry
