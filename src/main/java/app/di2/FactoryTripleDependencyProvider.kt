package app.di2

import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import dashboard.CreditEligibilityManager
import kotlin.jvm.functions.Function2
import app.mapper.EligibilityCreditMapper
import mz.a_2

/**
 * Builds a CreditEligibilityManager. The EligibilityCreditRepository and CreditLineRepository are
 * distinct types, and their positional order must match the constructor. A null lookup result
 * fails at the non-null cast.
 */
class FactoryTripleDependencyProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return CreditEligibilityManager(
            __koin.e(EligibilityCreditRepository::class, null, null) as EligibilityCreditRepository,
            __koin.e(CreditLineRepository::class, null, null) as CreditLineRepository,
            __koin.e(EligibilityCreditMapper::class, null, null) as EligibilityCreditMapper)
    }
}
