/*
 * Builds a new RBalanceHistory store object by copying all six fields of a domain BalanceHistory.
 * RealmToDomainMapper does the reverse.
 */
package balance.history

import app.billing.store.RBalanceHistory
import app.mapper.Mapper
import com.cysarex.data.entity.BalanceHistory

class DomainToRealmMapper : Mapper<BalanceHistory, RBalanceHistory>() {

    override fun map(entity: BalanceHistory): RBalanceHistory {
        return RBalanceHistory().apply {
            id = entity.id
            accountId = entity.accountId
            balance = entity.balance
            yearMonth = entity.yearMonth
            date = entity.date
            updatedAt = entity.updatedAt
        }
    }
}
