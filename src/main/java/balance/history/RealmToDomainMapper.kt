/*
 * Builds a domain BalanceHistory from a stored RBalanceHistory by copying all six fields one to
 * one. DomainToRealmMapper performs the opposite conversion.
 */
package balance.history

import app.billing.store.RBalanceHistory
import app.mapper.Mapper
import com.cysarex.data.entity.BalanceHistory

class RealmToDomainMapper : Mapper<RBalanceHistory, BalanceHistory>() {
    override fun map(realmObject: RBalanceHistory): BalanceHistory {
        return BalanceHistory(
            id = realmObject.id,
            accountId = realmObject.accountId,
            balance = realmObject.balance,
            yearMonth = realmObject.yearMonth,
            date = realmObject.date,
            updatedAt = realmObject.updatedAt
        )
    }
}
