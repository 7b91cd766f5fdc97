/*
 * Enumerates expense kinds, each paired with its display label.
 */
package app.transactions

enum class ExpenseType(val label : String) {
    ESSENTIAL("Essential"),
    PLEASURE("Pleasure"),
    SAVING("Savings"),
    EXTRA("Extra"),
    OTHER("To be categorized")
}
