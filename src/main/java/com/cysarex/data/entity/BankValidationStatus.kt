/*
 * Four bank validation outcomes: validated, rejected, or one of two pending kinds.
 */
package com.cysarex.data.entity

enum class BankValidationStatus {
    VALIDATED,
    REJECTED,
    PENDING_BANK_ADDITION,
    PENDING_UNIQUE_BANK
}
