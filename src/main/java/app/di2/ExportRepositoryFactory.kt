package app.di2

import com.cysarex.data.repository.ExportRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.ExportUseCase

/** ExportRepository. */
class ExportRepositoryFactory : Function2<Scope, ParametersHolder, ExportRepository> {
    /**
     * Wraps an ExportUseCase resolved by type. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): ExportRepository =
        ExportRepository(s.get<ExportUseCase>())
}
