package app.di2

import dashboard.RecurringKeywordDeleteUseCase
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class RecurringKeywordDeleteUseCaseFactory :
    Function2<Scope, ParametersHolder, RecurringKeywordDeleteUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): RecurringKeywordDeleteUseCase {
        // Keyword deletion resolves the same recurring repository as the other recurring use
        // cases.
        return RecurringKeywordDeleteUseCase(
            recurringRepository = p1.get()
        )
    }
}
