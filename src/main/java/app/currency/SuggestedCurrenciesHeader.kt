/*
 * Marker entry at position 0, before the suggested currencies.
 */
package app.currency

object SuggestedCurrenciesHeader : CurrencyListEntry()
