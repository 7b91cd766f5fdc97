/*
 * Turns the remote global-charges stream into per-bank charge entries, pairing each remote entry
 * with a locally known bank and the accounts loaded for its item id. Both flows run the same
 * mapping. One emits only the bank list, and the other wraps that list with the global charges
 * total in a summary. A failed remote result is passed on as a failed Result instead of being
 * thrown.
 */
package dashboard

import app.account.AccountRepository
import app.charges.BanksCharges
import app.charges.BanksChargesSummary
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class BankOptimizationRepository(
    private val optimizationsBankRemoteSource: OptimizationsBankRepository,
    private val accountRepository: AccountRepository,
    private val bankRepository: BankRepository
) {

    companion object {
        const val BATCH_SIZE = 8

        private const val OPTIMIZABLE_STATUS = "optimizable"
        /**
         * Only an exact match with this status marks an entry as optimized. Any other status value
         * gives isOptimized false.
         */
        private const val ALREADY_OPTIMIZED_STATUS = "already_optimize"
    }

    fun observeOptimizableTransactions(): Flow<Result<List<BanksCharges>>> = optimizationsBankRemoteSource.observeGlobalCharges().transform { result ->
        if (result.isFailure) {
            // The !! holds because a failed Result carries an exception. Returning right after the
            // emit keeps getOrThrow below from rethrowing it.
            emit(Result.failure(result.exceptionOrNull()!!))
            return@transform
        }
        val data = result.getOrThrow()

        // Entries whose bank is unknown locally are skipped
        val banks = data.banksChargesList.mapNotNull { optimization ->
            bankRepository.findBankById(optimization.bankId)?.let { bank ->
                val accounts = accountRepository.loadAccounts(optimization.itemId)
                BanksCharges(
                        currentYear = optimization.currentYear,
                        accountList = accounts,
                        bank = bank,
                        lastMonth = optimization.lastMonth,
                        isOptimized = optimization.status == ALREADY_OPTIMIZED_STATUS
                )
            }
        }
        // If no entry matches a local bank, this is a successful empty list.
        emit(Result.success(banks))
    }

    /**
     * Each call builds its own pipeline from observeGlobalCharges, with the same filtering as the
     * flow above.
     */
    fun observeOptimizationSummary(): Flow<Result<BanksChargesSummary>> = optimizationsBankRemoteSource.observeGlobalCharges().transform { result ->
        if (result.isFailure) {
            emit(Result.failure(result.exceptionOrNull()!!))
            return@transform
        }
        val data = result.getOrThrow()

        val banks = data.banksChargesList.mapNotNull { optimization ->
            bankRepository.findBankById(optimization.bankId)?.let { bank ->
                val accounts = accountRepository.loadAccounts(optimization.itemId)
                BanksCharges(
                        currentYear = optimization.currentYear,
                        accountList = accounts,
                        bank = bank,
                        lastMonth = optimization.lastMonth,
                        isOptimized = optimization.status == ALREADY_OPTIMIZED_STATUS
                )
            }
        }
        // globalCharges is taken from the remote data as is and is not recomputed from the
        // filtered list.
        emit(Result.success(
                BanksChargesSummary(
                        globalCharges = data.globalCharges,
                        banksChargesList = banks
                )
        ))
    }
}
