package app.di2

import com.cysarex.data.repository.IbanRepository
import kotlin.jvm.functions.Function2
import app.mapper.IbanMapper
import mz.a_2

/**
 * The imported IbanRepository is the one built here. The fully qualified repository.IbanRepository
 * is a different type passed into it.
 */
class SinglePairRepositoryProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return IbanRepository(
            __koin.e(repository.IbanRepository::class, null, null) as repository.IbanRepository,
            __koin.e(IbanMapper::class, null, null) as IbanMapper)
    }
}
