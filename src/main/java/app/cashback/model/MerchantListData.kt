/*
 * Immutable bundle of a merchant list with two flags and a category id, all nullable.
 */
package app.cashback.model

import com.cysarex.data.cashback.local.CashbackMerchant

data class MerchantListData(
    val merchants: List<CashbackMerchant>?,
    val cashbackALODisabled: Boolean?,
    val hasBank: Boolean?,
    val categoryId: String?,
)
