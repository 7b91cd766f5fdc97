package app.di2

import app.account.AccountRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import dashboard.BankOptimizationRepository
import kotlin.jvm.functions.Function2
import mz.a_2

/**
 * Builds a BankOptimizationRepository. It needs both OptimizationsBankRepository and
 * BankRepository as separate arguments. The order is positional and must follow the constructor;
 * swapping them would fail at compile time only if their types differ.
 */
class FactoryTripleRepositoryProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return BankOptimizationRepository(
            __koin.e(OptimizationsBankRepository::class, null, null) as OptimizationsBankRepository,
            __koin.e(AccountRepository::class, null, null) as AccountRepository,
            __koin.e(BankRepository::class, null, null) as BankRepository)
    }
}
