package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.account.AccountRepository
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.category.data.CategorySyncRepository
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import dashboard.BudgetSummaryInteractor
import kotlin.jvm.functions.Function2
import app.mapper.BudgetSummaryMapper
import app.realm.flow.TransactionRepositoryLegacy

/**
 * Builds a BudgetSummaryInteractor from nine values. The arguments are positional, so their order
 * must match the constructor's parameter order. A lookup returning a value of the wrong type fails
 * at the cast with ClassCastException. A null result fails there too, because the casts are to
 * non-null types.
 */
class BudgetSummaryInteractorFactory : Function2<Scope, ParametersHolder, BudgetSummaryInteractor> {
    override fun invoke(__koin: Scope, it: ParametersHolder): BudgetSummaryInteractor {
        return BudgetSummaryInteractor(
            __koin.get(BudgetRepository2::class, null, null) as BudgetRepository2,
            __koin.get(TransactionRepositoryLegacy::class, null, null) as TransactionRepositoryLegacy,
            __koin.get(AccountRepository::class, null, null) as AccountRepository,
            __koin.get(CategorySyncRepository::class, null, null) as CategorySyncRepository,
            __koin.get(BudgetSummaryMapper::class, null, null) as BudgetSummaryMapper,
            __koin.get(EncryptedPreferences::class, null, null) as EncryptedPreferences,
            __koin.get(AmountFactory::class, null, null) as AmountFactory,
            __koin.get(CurrencyProvider::class, null, null) as CurrencyProvider,
            __koin.get(MoneyFormatter::class, null, null) as MoneyFormatter)
    }
}
