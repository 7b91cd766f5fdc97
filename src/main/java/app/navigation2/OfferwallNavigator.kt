/*
 * Contract for an offerwall intent keyed by a subscription tier and a required source string, with
 * enums naming the tiers and the entry points callers may report.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import com.cysarex.data.entity.ExperimentVariant

interface OfferwallNavigator {
    enum class OfferwallEntryPoint {
        NONE,
        BUDGET_HISTORY,
        BUDGET_COMPARISON,
        CASHBACK_BOOST,
        CATEGORY_CUSTOM,
        EXPORT,
        TRANSACTION_LINK,
        TRANSACTION_MARK,
        TRANSFER,
        BANK_SYNC,
        BANK_PREMIUM,
        BANK_PREMIUM_DETAIL,
        COACHING_SETTINGS,
    }

    enum class SubscriptionTier {
        PRO,
        PLUS,
    }

    /**
     * Only context, tier and source are required, and entryPoint defaults to null rather than to
     * NONE.
     */
    fun createOfferwallIntent(
        context: Context,
        tier: SubscriptionTier,
        source: String,
        title: String = "",
        subtitle: String = "",
        variant: ExperimentVariant? = null,
        exampleMode: Boolean = false,
        entryPoint: OfferwallEntryPoint? = null
    ): Intent
}
