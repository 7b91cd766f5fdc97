/*
 * Creates an EligibilityCreditRepository for Koin around the CreditEligibilityApi resolved from
 * the scope, constructing a fresh repository on each invocation of this function.
 */
package app.di4

import api.CreditEligibilityApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.EligibilityCreditRepository

object EligibilityCreditRepositoryFactory : Function2<Scope, ParametersHolder, EligibilityCreditRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EligibilityCreditRepository {
        return EligibilityCreditRepository(
            p1.get<CreditEligibilityApi>()
        )
    }
}
