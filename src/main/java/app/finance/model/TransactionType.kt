/*
 * Separates transactions into expenses and incomes.
 */
package app.finance.model

enum class TransactionType {
    EXPENSES, INCOMES
}
