/*
 * Gives Koin a factory function that builds DefaultState without resolving any dependencies from
 * the scope.
 */
package app.di2

import app.mapper.DefaultState
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class DefaultStateFactory : Function2<Scope, ParametersHolder, DefaultState> {
    /**
     * Scope and parameters are ignored, so every call returns a separate new DefaultState.
     */
    override fun invoke(s: Scope, p: ParametersHolder): DefaultState = DefaultState()
}
