package app.di2

import dashboard.WeeklySummaryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UseCaseFactory2 : Function2<Scope, ParametersHolder, WeeklySummaryProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WeeklySummaryProvider {
        // The unnamed first argument binds to the first constructor parameter; the named ones can
        // be reordered.
        return WeeklySummaryProvider(
            p1.get(),
            categoryRepository = p1.get(),
            userEnvironmentStateHolder = p1.get(),
            periodProvider = p1.get(),
            amountFactory = p1.get(),
            currencyProvider = p1.get(),
            moneyFormatter = p1.get()
        )
    }
}
