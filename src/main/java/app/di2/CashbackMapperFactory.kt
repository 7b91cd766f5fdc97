package app.di2

import cashback.mapper.CashbackMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class CashbackMapperFactory :
    Function2<Scope, ParametersHolder, CashbackMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashbackMapper {
        // Both formatter and currency provider come from the scope, so each must be registered
        // before this mapper is first resolved.
        return CashbackMapper(
            currencyFormatter = p1.get(),
            currencyProvider = p1.get()
        )
    }
}
