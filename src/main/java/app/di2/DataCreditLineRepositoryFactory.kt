package app.di2

import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.mapper.CreditLineMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the data-layer CreditLineRepository. The first argument is the
 * repository.CreditLineRepository type; it shares a simple name with the return type, so the fully
 * qualified name is required.
 */
class DataCreditLineRepositoryFactory : Function2<Scope, ParametersHolder, CreditLineRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): CreditLineRepository {
        return CreditLineRepository(
            scope.get<repository.CreditLineRepository>(repository.CreditLineRepository::class, null, null),
            scope.get<CreditLineMapper>(CreditLineMapper::class, null, null),
            scope.get<EncryptedPreferences>(
                EncryptedPreferences::class,
                null,
                null
            )
        )
    }
}
