package app.di2

import com.cysarex.data.repository.ProgressionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProgressionRepositoryImplFactory : Function2<Scope, ParametersHolder, ProgressionRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProgressionRepositoryImpl {
        // The unnamed first argument fills the constructor's first parameter, so it must stay
        // first.
        return ProgressionRepositoryImpl(
            p1.get(),
            remoteSource = p1.get(),
            mapper = p1.get(),
            preferences = p1.get()
        )
    }
}
