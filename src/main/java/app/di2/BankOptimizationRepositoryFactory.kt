package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.account.AccountRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import dashboard.BankOptimizationRepository
import kotlin.jvm.functions.Function2

/**
 * Builds a BankOptimizationRepository. It needs both OptimizationsBankRepository and
 * BankRepository as separate arguments. The order is positional and must follow the constructor;
 * swapping them would fail at compile time only if their types differ.
 */
class BankOptimizationRepositoryFactory : Function2<Scope, ParametersHolder, BankOptimizationRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): BankOptimizationRepository {
        return BankOptimizationRepository(
            __koin.get(OptimizationsBankRepository::class, null, null) as OptimizationsBankRepository,
            __koin.get(AccountRepository::class, null, null) as AccountRepository,
            __koin.get(BankRepository::class, null, null) as BankRepository)
    }
}
