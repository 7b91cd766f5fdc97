/*
 * Holds one account's values as an immutable data class, so equality, hashing, toString and copy
 * are generated from every constructor field.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

/**
 * Nullable fields such as customName, loanDetails and tokenValidity may be absent; updatedAt and
 * lastRefreshDateTime are non-null Instants.
 */
data class AccountEntity(
    val id: Long,
    val name: String,
    val amount: Double,
    val itemId: Long,
    val bankId: Long,
    val type: String,
    val currencyCode: String,
    val customIsPro: Boolean?,
    val customName: String?,
    val customType: String?,
    val isHidden: Boolean,
    val isPro: Boolean,
    val loanDetails: LoanDetailsEntity?,
    val statusCode: Int,
    val isPaused: Boolean,
    val updatedAt: Instant,
    val lastRefreshDateTime: Instant,
    val lastRefreshSuccessFull: Instant?,
    val usedForAnalysis: Boolean,
    val statusCodeDescription: String?,
    val statusCodeInfo: String?,
    val tokenValidity: Int?,
    val autoScaEnabled: Boolean,
    val ordinal: Int,
    val ordinalItem: Int,
    val synchronizingStatusValue: Int
)

/**
 * Top-level compile-time constant, usable in annotations and other constant expressions.
 */
const val ACCOUNT_TABLE_NAME = "account"
