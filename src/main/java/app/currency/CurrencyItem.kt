/*
 * One selectable currency row; isSelected marks the stored default currency.
 */
package app.currency

class CurrencyItem(
        val isoCode: String,
        val name: String,
        val isSelected: Boolean
) : CurrencyListEntry()
