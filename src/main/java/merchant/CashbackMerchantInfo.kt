package merchant

import com.cysarex.data.cashback.Cashback
import com.cysarex.data.cashback.CashbackBoostStatus
import com.cysarex.data.cashback.CashbackType

/**
 * What every cashback merchant model shares: identity, logo, offers, type, application link and
 * boost.
 */
interface CashbackMerchantInfo {
    val id: String
    val name: String
    val logo: String
    val cashbackList: List<Cashback>
    val type: CashbackType
    val applicationUrl: String?
    val boostStatus: CashbackBoostStatus?
    val potentialBoostValue: String?
}
