/*
 * Describes a merchant's identity, its cashback entries, an optional boost status and a cashback
 * type, as read-only properties.
 */
package app.cashback2

import com.cysarex.data.cashback.Cashback
import com.cysarex.data.cashback.local.MerchantBoostStatus
import com.cyrotia.network.dto.json.transaction.CashbackType

interface MerchantCashback {
    val name: String
    val id: String
    val cashbackList: List<Cashback>
    val boostStatus: MerchantBoostStatus?
    val type: CashbackType
}
