package app.di2

import com.cysarex.data.repository.EligibilityCreditRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataEligibilityCreditRepositoryFactory : Function2<Scope, ParametersHolder, EligibilityCreditRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EligibilityCreditRepository {
        // The unnamed first argument fills the constructor's first parameter, so it must stay
        // first.
        return EligibilityCreditRepository(
            p1.get(),
            creditLocalSource = p1.get(),
            preferences = p1.get(),
            creditMapper = p1.get()
        )
    }
}
