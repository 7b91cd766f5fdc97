/*
 * Lists each widget kind with a tracking label and an API code, and findByApi maps a code back to
 * its type.
 */
package app.widget2

enum class WidgetType(val nameTracking: String, val api: String) {
    CASHBACK("Cashback", "CASHBACK"),
    OPTIMIZE_BANK("Optimize","OPTIMIZE"),
    CREDIT("Loan","LOAN"),
    OBJECTIVE_GOAL("Goal","GOAL"),
    BUDGET("Budget","BUDGET"),
    SPENDING_BREAKDOWN("Spending breakdown","FEES"),
    ANALYSIS("Total spent","ANALYSIS"),
    /**
     * Shares the Savings label with OPTIMIZE_GOAL, so only the api code tells them apart.
     */
    SAVING_PLACED("Savings","PLACED_SAVINGS"),
    SPENDING_WEEK("Spendings per week","WEEKLY_SPENDING"),
    OPTIMIZE_GOAL("Savings","EXPENSE"),
    DEBT_RATIO("Debt ratio","DEBT"),
    USER_NSU("",""),
    ;

    companion object Lookup {
        /**
         * Uses an exact, case-sensitive match, and an unknown code returns null.
         */
        fun findByApi(api: String): WidgetType? = WidgetType.entries.find { it.api == api }
    }
}
