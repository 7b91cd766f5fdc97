package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.account.AccountRepository
import com.cysarex.data.repository.IbanRepository
import dashboard.IbanAccountProvider
import kotlin.jvm.functions.Function2

/**
 * The IbanRepository here is the com.cysarex one, not repository.IbanRepository. IbanAccountProvider
 * takes the account repository first.
 */
class IbanAccountProviderFactory : Function2<Scope, ParametersHolder, IbanAccountProvider> {
    override fun invoke(__koin: Scope, it: ParametersHolder): IbanAccountProvider {
        return IbanAccountProvider(
            __koin.get(AccountRepository::class, null, null) as AccountRepository,
            __koin.get(IbanRepository::class, null, null) as IbanRepository)
    }
}
