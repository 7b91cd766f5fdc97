/*
 * Immutable bundle of rewards, recommended campaigns, categories and merchants with three flags;
 * only shouldShowPremiumBoost is non-nullable, so every other field may be absent.
 */
package app.cashback.model

import com.cysarex.data.cashback.CashbackCampagn
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.local.Rewards

data class HomeData(
    val rewards: Rewards?,
    val recommendedMerchants: List<CashbackCampagn>?,
    val categories: List<CashbackCategory>?,
    val merchants: List<CashbackMerchant>?,
    val cashbackALOEnabled: Boolean?,
    val allowSponsorship: Boolean?,
    val shouldShowPremiumBoost: Boolean,
)
