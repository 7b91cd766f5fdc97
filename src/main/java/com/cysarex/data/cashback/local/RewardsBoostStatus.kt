package com.cysarex.data.cashback.local

/**
 * State of the user's cashback boost, as the rewards answer (`boost.status`) and the cached reward
 * entity carry it in raw text.
 */
enum class RewardsBoostStatus(private val raw: String) {
    AVAILABLE("available"),
    ACTIVE("active"),
    ALREADY_USED("already_used");

    /** True while the user can still boost a merchant. */
    val available: Boolean
        get() = this == AVAILABLE

    companion object {
        /** Unknown or empty text counts as a boost that can no longer be used. */
        fun fromRaw(raw: String): RewardsBoostStatus = entries.firstOrNull { it.raw == raw } ?: ALREADY_USED

        fun toRaw(status: RewardsBoostStatus): String = status.raw
    }
}
