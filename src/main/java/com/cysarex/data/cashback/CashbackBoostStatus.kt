/*
 * Maps server boost status strings onto enum values and flags the boosted ones as premium.
 */
package com.cysarex.data.cashback

import androidx.annotation.Keep

@Keep
enum class CashbackBoostStatus {
    AVAILABLE,
    DISABLED,
    ALREADY_USED,
    BOOSTED,
    BOOSTED_BK,
    BOOSTED_PREMIUM;

    /**
     * True for the three boosted states, BOOSTED, BOOSTED_BK and BOOSTED_PREMIUM; false for
     * AVAILABLE, DISABLED and ALREADY_USED.
     */
    val isPremium: Boolean
        get() {
            return this == BOOSTED
                    || this == BOOSTED_BK
                    || this == BOOSTED_PREMIUM
        }

    companion object {
        private const val BOOST_AVAILABLE = "boost_available"
        private const val BOOST_DISABLED = "boost_disabled"
        private const val BOOST_ALREADY_USED = "boost_already_used"
        private const val BOOSTED_USER = "boosted_user"
        private const val BOOSTED_USER_PREMIUM = "boosted_user_premium"
        private const val BOOSTED_BANKIN = "boosted_bankin"

        /**
         * Exact, case-sensitive match on the wire constants, e.g. "boosted_bankin" gives
         * BOOSTED_BK; any other string yields null, so callers must handle an unknown status.
         */
        fun fromType(type: String): CashbackBoostStatus? {
            return when (type) {
                BOOST_AVAILABLE -> AVAILABLE
                BOOST_DISABLED -> DISABLED
                BOOST_ALREADY_USED -> ALREADY_USED
                BOOSTED_USER -> BOOSTED
                BOOSTED_USER_PREMIUM -> BOOSTED_PREMIUM
                BOOSTED_BANKIN -> BOOSTED_BK
                else -> null
            }
        }
    }
}
