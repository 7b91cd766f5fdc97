/*
 * Holds saving amounts both as numbers and as formatted strings, plus a transfers-plan display
 * flag.
 */
package app.home.data

data class SavingWidgetData(
    val amount: Double,
    val amountFormated: String,
    val amountLastMonth: Double,
    val amountLastMonthFormated: String,
    val isShowTransfersPlan: Boolean) {
    companion object {
        /**
         * Private fixed sample, whose formatted strings are written out rather than built from the
         * amounts.
         */
        private val DEFAULT = SavingWidgetData(
            amount = 50.00,
            amountFormated = "50.00 €",
            amountLastMonth = 300.00,
            amountLastMonthFormated = "300.00 €",
            isShowTransfersPlan = false
        )
    }
}
