package app.di2

import com.cysarex.data.repository.FeedRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class AccountRepositoryDefinition :
    Function2<Scope, ParametersHolder, FeedRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FeedRepositoryImpl {
        // Combines three feed sources and a mapper, all of which must resolve from the scope.
        return FeedRepositoryImpl(
            feedRepository = scope.get(),
            feedLegacyRepository = scope.get(),
            feedCardUpRepository = scope.get(),
            feedMapper = scope.get()
        )
    }
}
