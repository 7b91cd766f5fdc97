/*
 * Builds the BalanceHistory domain model from the local daily entity, from two JSON record types
 * and from the remote RBalanceHistory, and turns a model back into a daily entity. Reading an
 * entity goes through the imported yearMonth, bkDate and bkUpdatedDate extensions rather than the
 * raw columns. Both JSON mappings reuse the record's date as updatedAt.
 */
package app.mapper

import app.billing.store.RBalanceHistory
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.database.entities.DailyBalanceHistoryEntity
import com.cysarex.database.entities.bkDate
import com.cysarex.database.entities.bkUpdatedDate
import com.cysarex.database.entities.yearMonth
import com.cyrotia.network.dto.json.BalanceHistoryJson
import com.cyrotia.network.dto.json.DailyBalanceHistoryJson

class BalanceHistoryMapper {

    /**
     * Date, update time and year-month come from the entity's extension properties, which derive
     * them from the stored columns.
     */
    fun toBalanceHistoryModel(entity: DailyBalanceHistoryEntity): BalanceHistory = BalanceHistory(
        id = entity.id,
        accountId = entity.accountId,
        balance = entity.balance,
        yearMonth = entity.yearMonth,
        date = entity.bkDate,
        updatedAt = entity.bkUpdatedDate,
    )

    /**
     * updatedAt is set to the record's date, so the model carries no separate update time from
     * this source.
     */
    fun toBalanceHistoryModels(balanceHistoryJsonList: List<DailyBalanceHistoryJson>): List<BalanceHistory> {
        return balanceHistoryJsonList.map {balanceHistoryJson ->
            BalanceHistory(
                id = balanceHistoryJson.id,
                accountId = balanceHistoryJson.accountId,
                balance = balanceHistoryJson.balance,
                yearMonth = balanceHistoryJson.yearMonth,
                date = balanceHistoryJson.date,
                updatedAt = balanceHistoryJson.date,
            )
        }
    }

    /**
     * Copies field for field; only this source brings its own updatedAt.
     */
    fun fromRemoteBalanceHistory(rBalanceHistory: RBalanceHistory): BalanceHistory =
        BalanceHistory(
            id = rBalanceHistory.id,
            date = rBalanceHistory.date,
            accountId = rBalanceHistory.accountId,
            balance = rBalanceHistory.balance,
            updatedAt = rBalanceHistory.updatedAt,
            yearMonth = rBalanceHistory.yearMonth

        )

    /**
     * Same mapping as toBalanceHistoryModels, applied to the BalanceHistoryJson type, with
     * updatedAt again taken from date.
     */
    fun toBalanceHistoryModelsFromJson(balanceHistoryJsonList: List<BalanceHistoryJson>): List<BalanceHistory> {
        return balanceHistoryJsonList.map {balanceHistoryJson ->
            BalanceHistory(
                id = balanceHistoryJson.id,
                accountId = balanceHistoryJson.accountId,
                balance = balanceHistoryJson.balance,
                yearMonth = balanceHistoryJson.yearMonth,
                date = balanceHistoryJson.date,
                updatedAt = balanceHistoryJson.date,
            )
        }
    }

    /**
     * The date is stored as its text form and updatedAt as epoch milliseconds. No yearMonth is
     * written; on reading, it comes back through the entity's yearMonth extension.
     */
    fun toBalanceHistoryEntity(balanceHistory: BalanceHistory): DailyBalanceHistoryEntity = DailyBalanceHistoryEntity(
        id = balanceHistory.id,
        accountId = balanceHistory.accountId,
        balance = balanceHistory.balance,
        date = balanceHistory.date.toString(),
        updatedAt = balanceHistory.updatedAt.millis,
    )
}
