/*
 * Four account filter choices, one of them covering every account.
 */
package app.product

enum class AccountFilter {
    ALL, CHECKINGS, SAVINGS, LOANS
}
