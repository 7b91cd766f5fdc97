package app.di2

import com.cysarex.data.repository.FeedRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class DataFeedRepositoryFactory :
    Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FeedRepository {
        // Combines three feed sources and a mapper, all of which must resolve from the scope.
        return FeedRepository(
            remoteSource = scope.get(),
            localFeedSource = scope.get(),
            localCardUpLocalSource = scope.get(),
            mapper = scope.get()
        )
    }
}
