/*
 * Gives Koin a definition body that returns a newly built ResponseMapper on each call.
 */
package app.di2

import app.mapper.ResponseMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class ResponseMapperDefinition : Function2<Scope, ParametersHolder, ResponseMapper> {
    /**
     * No scope lookup happens, so a missing binding cannot make this call fail.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ResponseMapper {
        // Factory for ResponseMapper; it takes no dependencies.
        return ResponseMapper()
    }
}
