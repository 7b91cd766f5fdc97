package app.di2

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
import mz.a_2
import app.realm.flow.TransactionRepositoryLegacy

/**
 * Builds a BudgetSummaryInteractor from nine values. The arguments are positional, so their order
 * must match the constructor's parameter order. A lookup returning a value of the wrong type fails
 * at the cast with ClassCastException. A null result fails there too, because the casts are to
 * non-null types.
 */
class SingleDataSourceAggregateProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return BudgetSummaryInteractor(
            __koin.e(BudgetRepository2::class, null, null) as BudgetRepository2,
            __koin.e(TransactionRepositoryLegacy::class, null, null) as TransactionRepositoryLegacy,
            __koin.e(AccountRepository::class, null, null) as AccountRepository,
            __koin.e(CategorySyncRepository::class, null, null) as CategorySyncRepository,
            __koin.e(BudgetSummaryMapper::class, null, null) as BudgetSummaryMapper,
            __koin.e(EncryptedPreferences::class, null, null) as EncryptedPreferences,
            __koin.e(AmountFactory::class, null, null) as AmountFactory,
            __koin.e(CurrencyProvider::class, null, null) as CurrencyProvider,
            __koin.e(MoneyFormatter::class, null, null) as MoneyFormatter)
    }
}
