/*
 * Models list rows as a closed set: a merchant header row or a rewards transaction row.
 */
package app.cashback.ui2

import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.cashback.RewardsTransaction

sealed class RewardsListItem {
    data class Header(val merchant: CashbackMerchant) : RewardsListItem()
    data class TransactionItem(val transaction: RewardsTransaction) : RewardsListItem()
}
