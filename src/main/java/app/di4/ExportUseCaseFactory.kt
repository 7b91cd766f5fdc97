/*
 * Provides Koin with an ExportUseCase built on the ExportService taken from the scope,
 * constructing a new use case per call.
 */
package app.di4

import api.ExportService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ExportUseCase

object ExportUseCaseFactory : Function2<Scope, ParametersHolder, ExportUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ExportUseCase {
        return ExportUseCase(
            p1.get<ExportService>()
        )
    }
}
