package app.di3

import app.database.dao.BudgetDao
import app.repository.BudgetLimitRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds BudgetLimitRepository from BudgetDao. A missing unqualified BudgetDao binding makes Koin
 * throw when this bean is first resolved.
 */
class BudgetLimitRepositoryFactory : Lambda<BudgetLimitRepository>(2), Function2<Scope, ParametersHolder, BudgetLimitRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): BudgetLimitRepository =
        BudgetLimitRepository(
            budgetDao = scope.get<BudgetDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
