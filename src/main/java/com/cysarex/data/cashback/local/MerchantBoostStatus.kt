/*
 * Maps the text codes for a merchant's boost state to enum values and tells whether a state counts
 * as premium.
 */
package com.cysarex.data.cashback.local

import androidx.annotation.Keep

@Keep
enum class MerchantBoostStatus {
    AVAILABLE, DISABLED, ALREADY_USED, BOOSTED, BOOSTED_BK, BOOSTED_PREMIUM;

    /**
     * Every boosted variant counts as premium, so BOOSTED (from boosted_user) is premium too.
     * AVAILABLE, DISABLED and ALREADY_USED are not.
     */
    fun isPremium() = this == BOOSTED || this == BOOSTED_BK || this == BOOSTED_PREMIUM

    companion object {
        private const val BOOST_AVAILABLE = "boost_available"
        private const val BOOSTED_USER = "boosted_user"
        private const val BOOSTED_USER_PREMIUM = "boosted_user_premium"
        private const val BOOSTED_BANKIN = "boosted_bankin"
        private const val BOOST_ALREADY_USED = "boost_already_used"
        private const val BOOST_DISABLED = "boost_disabled"

        /**
         * Matching is exact and case-sensitive, so an unknown code such as "Boost_Available"
         * returns null and callers must handle a missing status.
         */
        fun fromType(type: String) =
            when (type) {
                BOOST_AVAILABLE -> AVAILABLE
                BOOSTED_BANKIN -> BOOSTED_BK
                BOOST_ALREADY_USED -> ALREADY_USED
                BOOST_DISABLED -> DISABLED
                BOOSTED_USER_PREMIUM -> BOOSTED_PREMIUM
                BOOSTED_USER -> BOOSTED
                else -> null
            }
    }
}
