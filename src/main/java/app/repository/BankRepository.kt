/*
 * Exposes bank data as a thin layer over BankDao: suspend methods return one-time query results,
 * Flow-returning methods hand back the DAO's streams for ongoing observation, and writes go
 * through upsertAll. Each method forwards its arguments unchanged and adds no filtering or mapping
 * of its own.
 */
package app.repository

import app.bank.FullBankEntity
import app.database.dao.BankDao
import com.cysarex.database.entities.BankEntity
import kotlinx.coroutines.flow.Flow

class BankRepository(private val bankDao: BankDao) {

    suspend fun findBankById(id: Long): FullBankEntity? = bankDao.getBankSummary(id)

    suspend fun findByName(name: String): List<FullBankEntity> = bankDao.getBanksByName(name)

    fun observeByIds(ids: List<Long>): Flow<List<FullBankEntity>> = bankDao.observeByIds(ids)

    fun observeAll(): Flow<List<FullBankEntity>> = bankDao.observeAllBankSummaries()

    fun observeAllBanks(): Flow<List<FullBankEntity>> = bankDao.observeBankSummaries()

    fun observeCodes(): Flow<List<String>> = bankDao.observeBankNames()

    fun hasBanks(): Boolean = bankDao.hasBanks()

    /**
     * Spreads the array into the DAO's vararg upsertAll and returns the DAO's List<Long> as is.
     */
    suspend fun insertBanks(id: Array<BankEntity>): List<Long> = bankDao.upsertAll(*id)
    suspend fun findByCountryAndCode(
        iso2: String,
        key: String
    ): List<FullBankEntity> = bankDao.getByNameAndCountry(iso2, key)
    fun observeByCountry(
        isoCountry: String
    ): Flow<List<FullBankEntity>> = bankDao.observeByName(isoCountry)
}
