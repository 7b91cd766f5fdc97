/*
 * Creates a CreditLineRepository for Koin from two scope lookups, the CreditLineApi and the
 * EncryptedPreferences, each resolved on every call.
 */
package app.di4

import api.CreditLineApi
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CreditLineRepository

object CreditLineRepositoryFactory : Function2<Scope, ParametersHolder, CreditLineRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CreditLineRepository {
        // Lookups run in argument order, which must match the repository constructor's parameter
        // order.
        return CreditLineRepository(
            p1.get<CreditLineApi>(),
            p1.get<EncryptedPreferences>()
        )
    }
}
