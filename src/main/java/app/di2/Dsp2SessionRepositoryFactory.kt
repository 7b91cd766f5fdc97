package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.mapper.Dsp2Mapper
import dsp2.session.SessionRepository

/**
 * The imported dsp2.session.SessionRepository is built here. The fully qualified
 * repository.SessionRepository is a different type passed into it.
 */
class Dsp2SessionRepositoryFactory : Function2<Scope, ParametersHolder, SessionRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): SessionRepository {
        return SessionRepository(
            __koin.get(repository.SessionRepository::class, null, null) as repository.SessionRepository,
            __koin.get(Dsp2Mapper::class, null, null) as Dsp2Mapper)
    }
}
