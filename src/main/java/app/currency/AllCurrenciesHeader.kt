/*
 * Marker entry placed before the section listing all other currencies.
 */
package app.currency

object AllCurrenciesHeader : CurrencyListEntry()
