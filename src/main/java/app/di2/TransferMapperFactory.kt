package app.di2

import app.mapper.TransferMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Factory for TransferMapper; it needs nothing from the scope or parameters.
 */
internal class TransferMapperFactory : Function2<Scope, ParametersHolder, TransferMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TransferMapper {
        return TransferMapper()
    }
}
