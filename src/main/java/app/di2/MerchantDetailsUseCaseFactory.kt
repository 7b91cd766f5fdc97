package app.di2

import cashback.MerchantDetailsUseCase
import com.cysarex.data.repository.CashbackRepository2
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for MerchantDetailsUseCase backed by CashbackRepository2.
 */
class MerchantDetailsUseCaseFactory : Function2<Scope, ParametersHolder, MerchantDetailsUseCase> {
    /**
     * Parameters are ignored, so every resolution depends only on the scope.
     */
    override fun invoke(s: Scope, p: ParametersHolder): MerchantDetailsUseCase =
        MerchantDetailsUseCase(s.get<CashbackRepository2>())
}
