/*
 * Reads banks as FullBankEntity rows: by name, by name and country, by id, by a list of ids, or as
 * summaries. Each read is either a suspend call or a Flow.
 */
package app.database.dao

import app.bank.FullBankEntity
import com.cysarex.database.entities.BankEntity
import kotlinx.coroutines.flow.Flow

interface BankDao : BaseDao<BankEntity> {

    fun observeByName(name: String): Flow<List<FullBankEntity>>

    suspend fun getBanksByName(name: String): List<FullBankEntity>

    suspend fun getByNameAndCountry(name: String, country: String): List<FullBankEntity>

    suspend fun getBankSummary(id: Long): FullBankEntity?

    fun observeBankSummaries(): Flow<List<FullBankEntity>>

    fun observeAllBankSummaries(): Flow<List<FullBankEntity>>

    /**
     * Unlike the other reads here, a plain function: it neither suspends nor returns a Flow, so it
     * runs on the caller's thread.
     */
    fun hasBanks(): Boolean

    fun observeBankNames(): Flow<List<String>>

    fun observeByIds(ids: List<Long>): Flow<List<FullBankEntity>>
}
