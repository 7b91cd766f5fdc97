/*
 * Flattens suggested and other currencies into adapter positions, adding two section headers.
 */
package app.currency

class CurrencyList(
    private val suggested: List<CurrencyItem> = emptyList(),
    private val other: List<CurrencyItem> = emptyList()
) {

    /**
     * The extra two slots are the headers, so 3 suggested and 2 other currencies give 7 positions.
     */
    val totalCount = suggested.size + other.size + 2

    /**
     * Position 0 is the suggested header, 1 to suggested.size are suggested items, and
     * suggested.size+1 is the all header; other items follow, so with 3 suggested, position 4 is
     * AllCurrenciesHeader and position 5 maps to other[0].
     */
    fun getItem(position: Int): CurrencyListEntry {
        return when {
            position == 0 -> SuggestedCurrenciesHeader
            position - 1 < suggested.size -> suggested[position - 1]
            position - 1 - suggested.size == 0 -> AllCurrenciesHeader
            else -> other[position - suggested.size - 2]
        }
    }
}
