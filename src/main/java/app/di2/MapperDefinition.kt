package app.di2

import app.mapper.TransferMapper
import jz.ParametersHolder
import kotlin.jvm.functions.Function2
import mz.Scope

/**
 * Factory for TransferMapper; it needs nothing from the scope or parameters.
 */
internal class MapperDefinition : Function2<Scope, ParametersHolder, TransferMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TransferMapper {
        return TransferMapper()
    }
}
