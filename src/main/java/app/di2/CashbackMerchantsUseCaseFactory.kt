package app.di2

import cashback.CashbackMerchantsUseCase
import com.cysarex.data.repository.CashbackRepository2
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for CashbackMerchantsUseCase, built on the same CashbackRepository2 type as the
 * other cashback use cases.
 */
class CashbackMerchantsUseCaseFactory :
    Function2<Scope, ParametersHolder, CashbackMerchantsUseCase> {
    /**
     * The parameters holder is not read.
     */
    override fun invoke(s: Scope, p: ParametersHolder): CashbackMerchantsUseCase =
        CashbackMerchantsUseCase(s.get<CashbackRepository2>())
}
