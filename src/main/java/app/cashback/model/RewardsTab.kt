/*
 * Enum of reward tabs, each carrying a string resource for its label, the transaction types it
 * covers and an optional tracking key.
 */
package app.cashback.model

import androidx.annotation.StringRes
import com.cysarex.data.cashback.RewardsTransactionsType
import rewards.R

enum class RewardsTab(@StringRes val tabName: Int) {
    ALL(R.string.reward_tab_all),
    PENDING(R.string.reward_tab_pending),
    VALIDATED(R.string.reward_tab_validated),
    CANCELLED(R.string.reward_tab_cancelled),
    BANKIN(R.string.reward_tab_bankin),
    MISSED(R.string.reward_tab_missed);

    val transactionTypes: List<RewardsTransactionsType>
        get() = when (this) {
            // ALL combines validated, pending and invalidated but leaves out MISSED, which only
            // the MISSED tab lists.
            ALL -> listOf(
                RewardsTransactionsType.VALIDATED,
                RewardsTransactionsType.PENDING,
                RewardsTransactionsType.INVALIDATED,
            )
            VALIDATED -> listOf(RewardsTransactionsType.VALIDATED)
            PENDING -> listOf(RewardsTransactionsType.PENDING)
            CANCELLED -> listOf(RewardsTransactionsType.INVALIDATED)
            MISSED -> listOf(RewardsTransactionsType.MISSED)
            // BANKIN covers no transaction types and is the only tab with a non-null trackingKey.
            BANKIN -> listOf()
        }

    val trackingKey: String?
        get() = when (this) {
            BANKIN -> "bankin"
            else -> null
        }

}
