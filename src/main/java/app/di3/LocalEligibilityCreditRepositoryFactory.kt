package app.di3

import app.database.dao.EligibilityCreditDao
import app.repository.EligibilityCreditRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for EligibilityCreditRepository. It pulls the unqualified EligibilityCreditDao from
 * the supplied scope and ignores any parameters passed at injection time.
 */
class LocalEligibilityCreditRepositoryFactory : Lambda<EligibilityCreditRepository>(2), Function2<Scope, ParametersHolder, EligibilityCreditRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): EligibilityCreditRepository =
        EligibilityCreditRepository(
            eligibilityDao = scope.get<EligibilityCreditDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
