package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.IbanRepository
import kotlin.jvm.functions.Function2
import app.mapper.IbanMapper

/**
 * The imported IbanRepository is the one built here. The fully qualified repository.IbanRepository
 * is a different type passed into it.
 */
class DataIbanRepositoryFactory : Function2<Scope, ParametersHolder, IbanRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): IbanRepository {
        return IbanRepository(
            __koin.get(repository.IbanRepository::class, null, null) as repository.IbanRepository,
            __koin.get(IbanMapper::class, null, null) as IbanMapper)
    }
}
