/*
 * Gives Koin a factory function that builds DefaultModel without resolving any dependencies from
 * the scope.
 */
package app.di2

import app.model.DefaultModel
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class DefaultModelFactory : Function2<Scope, ParametersHolder, DefaultModel> {
    /**
     * Both arguments go unused, so every call returns a separate new DefaultModel.
     */
    override fun invoke(s: Scope, p: ParametersHolder): DefaultModel = DefaultModel()
}
