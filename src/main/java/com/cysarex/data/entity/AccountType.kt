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

    /** A current (checking) account, the everyday account of the holder. */
    val isCurrent: Boolean get() = this == CHECKING

    /** A kind held beside the current account: savings, investments, cards and loans. */
    val isSecondary: Boolean get() = this != CHECKING && isPrimaryHolder

    /** A kind the bank has named for the holder's own account (not pending, special or unknown). */
    val isPrimaryHolder: Boolean get() = this != PENDING && this != SPECIAL && this != UNKNOWN
}
