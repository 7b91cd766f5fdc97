package app.di2

import kotlin.jvm.functions.Function2
import app.mapper.Dsp2Mapper
import mz.a_2
import session.SessionRepository

/**
 * The imported session.SessionRepository is built here. The fully qualified
 * repository.SessionRepository is a different type passed into it.
 */
class SinglePairStoreProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return SessionRepository(
            __koin.e(repository.SessionRepository::class, null, null) as repository.SessionRepository,
            __koin.e(Dsp2Mapper::class, null, null) as Dsp2Mapper)
    }
}
