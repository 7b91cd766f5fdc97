package app.di2

import dashboard.GetTransactionsByIdsUseCase as RecurringRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Builds RecurringRepository from the scope; a missing transaction repository binding fails here
 * at resolution time.
 */
internal class GetTransactionsByIdsUseCaseFactory : Function2<Scope, ParametersHolder, RecurringRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecurringRepository {
        return RecurringRepository(
            transactionRepositoryLegacy = p1.get()
        )
    }
}
