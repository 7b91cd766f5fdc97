package com.cysarex.data.entity

/**
 * Kind of a bank account, as the API names it (upper-cased: "checking" is [CHECKING]). A name
 * that matches none is [UNKNOWN].
 */
enum class AccountType {
    CHECKING,
    SAVINGS,
    SECURITIES,
    LIFE_INSURANCE,
    SHARE_SAVINGS_PLAN,
    CARD,
    LOAN,
    PENDING,
    SPECIAL,
    UNKNOWN;

    /** The name that the API and the local store use for this kind: "checking", "savings", ... */
    val value: String get() = name.lowercase()
}
