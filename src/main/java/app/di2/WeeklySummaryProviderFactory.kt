package app.di2

import dashboard.WeeklySummaryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WeeklySummaryProviderFactory : Function2<Scope, ParametersHolder, WeeklySummaryProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WeeklySummaryProvider {
        // The unnamed first argument binds to the first constructor parameter; the named ones can
        // be reordered.
        return WeeklySummaryProvider(
            p1.get(),
            categoryRepositoryLegacy = p1.get(),
            userEnvironmentSwitchManager = p1.get(),
            dateProvider = p1.get(),
            converter = p1.get(),
            currencyProvider = p1.get(),
            currencyFormatter = p1.get()
        )
    }
}
