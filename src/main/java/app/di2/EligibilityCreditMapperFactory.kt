package app.di2

import org.koin.core.parameter.ParametersHolder
import app.billing.MoneyFormatter
import app.mapper.EligibilityCreditMapper
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [EligibilityCreditMapper].
 */
class EligibilityCreditMapperFactory : Function2<Scope, ParametersHolder, EligibilityCreditMapper> {
    /**
     * Parameters are ignored. Both dependencies must be registered in the scope or resolution
     * throws before the mapper is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EligibilityCreditMapper {
        return EligibilityCreditMapper(
            preferences = scope.get<EncryptedPreferences>(),
            currencyFormatter = scope.get<MoneyFormatter>()
        )
    }
}
