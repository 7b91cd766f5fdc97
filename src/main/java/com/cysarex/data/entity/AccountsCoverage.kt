package com.cysarex.data.entity

/**
 * FULL when no connected account is stale, PARTIAL when some account is not stale, NONE otherwise.
 */
enum class AccountsCoverage {
    FULL,
    PARTIAL,
    NONE;

    companion object {

        // Each flag marks a connected account that was not refreshed today
        fun fromAccounts(accounts: List<Account>)
                : AccountsCoverage = accounts.map {
            it.status.isActive && !it.refreshDateTime.isToday()
        }.let {
            // An empty list has no stale flags, so it yields FULL.
            when {
                it.none { stale -> stale } -> FULL
                // Disconnected accounts count as not stale, so they alone are enough for PARTIAL.
                it.any { stale -> !stale } -> PARTIAL
                else -> NONE
            }
        }
    }
}
