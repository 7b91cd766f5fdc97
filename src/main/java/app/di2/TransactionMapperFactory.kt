package app.di2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import mapper.TransactionMapper

internal class TransactionMapperFactory : Function2<Scope, ParametersHolder, TransactionMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TransactionMapper {
        // Same dependency pair as the cashback mapper, so both rely on the formatter and currency
        // provider bindings.
        return TransactionMapper(
            moneyFormatter = p1.get(),
            currencyProvider = p1.get()
        )
    }
}
