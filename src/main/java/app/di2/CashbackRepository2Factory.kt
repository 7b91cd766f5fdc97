package app.di2

import android.content.Context
import app.billing.CurrencySettings
import cashback.mapper.CashbackMapper
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.repository.CashbackRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single CashbackRepository2 taking six dependencies, including an Android Context. Both local and
 * repository CashbackRepository types are required, and the qualified name tells the remote one
 * apart from the imported local one.
 */
class CashbackRepository2Factory : Function2<Scope, ParametersHolder, CashbackRepository2> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): CashbackRepository2 {
        return CashbackRepository2(
            scope.get<Context>(Context::class, null, null),
            scope.get<CashbackRepository>(CashbackRepository::class, null, null),
            scope.get<repository.CashbackRepository>(
                repository.CashbackRepository::class,
                null,
                null
            ),
            scope.get<CashbackMapper>(CashbackMapper::class, null, null),
            scope.get<EncryptedPreferences>(
                EncryptedPreferences::class,
                null,
                null
            ),
            scope.get<CurrencySettings>(CurrencySettings::class, null, null)
        )
    }
}
