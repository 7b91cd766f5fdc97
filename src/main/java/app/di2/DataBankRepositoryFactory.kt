package app.di2

import app.mapper.BankMapper
import com.cysarex.data.repository.BankRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.CountryRepository

/** BankRepository. */
class DataBankRepositoryFactory : Function2<Scope, ParametersHolder, BankRepository> {
    /**
     * Argument order must match BankRepository's constructor. BankMapper is supplied by
     * BankMapperFactory. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): BankRepository =
        BankRepository(
            s.get<CountryRepository>(),
            s.get<app.repository.BankRepository>(),
            s.get<BankMapper>()
        )
}
