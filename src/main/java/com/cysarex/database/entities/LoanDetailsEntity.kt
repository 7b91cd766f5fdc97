package com.cysarex.database.entities

/**
 * Loan details of a loan account, kept in the loan columns of the `account` table; all of them are
 * null for other accounts.
 */
data class LoanDetailsEntity(
    val nextPaymentDate: String?,
    val nextPaymentAmount: Double?,
    val maturityDate: String?,
    val openingDate: String?,
    val interestRate: Double?,
    val type: String?,
    val borrowedCapital: Double?,
    val repaidCapital: Double?,
    val remainingCapital: Double?,
    val totalEstimatedInterests: Double?
)
