package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import dashboard.CreditEligibilityManager
import kotlin.jvm.functions.Function2
import app.mapper.EligibilityCreditMapper

/**
 * Builds a CreditEligibilityManager. The EligibilityCreditRepository and CreditLineRepository are
 * distinct types, and their positional order must match the constructor. A null lookup result
 * fails at the non-null cast.
 */
class CreditEligibilityManagerFactory : Function2<Scope, ParametersHolder, CreditEligibilityManager> {
    override fun invoke(__koin: Scope, it: ParametersHolder): CreditEligibilityManager {
        return CreditEligibilityManager(
            __koin.get(EligibilityCreditRepository::class, null, null) as EligibilityCreditRepository,
            __koin.get(CreditLineRepository::class, null, null) as CreditLineRepository,
            __koin.get(EligibilityCreditMapper::class, null, null) as EligibilityCreditMapper)
    }
}
