package app.di3

import app.database.dao.CurrencyDao
import app.repository.DaoHolder
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin bean factory for DaoHolder. The passed parameters are ignored, and the CurrencyDao comes
 * from the scope under the default qualifier.
 */
class DaoHolderFactory : Lambda<DaoHolder>(2), Function2<Scope, ParametersHolder, DaoHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): DaoHolder =
        DaoHolder(
            dao = scope.get<CurrencyDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
