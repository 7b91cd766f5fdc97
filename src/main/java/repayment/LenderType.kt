/*
 * Lists the four lender kinds as plain constants with no attached data.
 */
package repayment

enum class LenderType {
    CETELEM, RESERVE, CREDIT_LINE, LOANS
}
