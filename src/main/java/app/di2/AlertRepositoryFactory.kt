package app.di2

import com.cysarex.data.repository.AlertRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class AlertRepositoryFactory : Function2<Scope, ParametersHolder, AlertRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AlertRepository {
        // Resolves the alert settings repository from the scope, so that binding must exist
        // whenever an AlertRepository is requested.
        return AlertRepository(
            alertRemoteSource = p1.get()
        )
    }
}
