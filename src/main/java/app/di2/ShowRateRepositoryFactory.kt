package app.di2

import com.cysarex.data.repository.ShowRateRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.RateRepository

/** ShowRateRepository. */
class ShowRateRepositoryFactory : Function2<Scope, ParametersHolder, ShowRateRepository> {
    /**
     * Wraps a RateRepository resolved by type. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): ShowRateRepository =
        ShowRateRepository(s.get<RateRepository>())
}
