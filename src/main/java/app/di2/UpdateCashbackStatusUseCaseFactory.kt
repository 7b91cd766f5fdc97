package app.di2

import cashback.UpdateCashbackStatusUseCase
import com.cysarex.data.repository.CashbackRepository2
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for UpdateCashbackStatusUseCase, resolving CashbackRepository2 from the scope.
 */
class UpdateCashbackStatusUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateCashbackStatusUseCase> {
    /**
     * The parameters holder is ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): UpdateCashbackStatusUseCase =
        UpdateCashbackStatusUseCase(s.get<CashbackRepository2>())
}
