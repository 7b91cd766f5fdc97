/*
 * Creates a TransactionHistoryViewModel from three scope lookups: the transactions-by-ids use
 * case, the money formatter and the currency provider.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import com.cysarex.ui.transactiondetail.TransactionHistoryViewModel
import dashboard.GetTransactionsByIdsUseCase as RecurringRepository
import org.koin.core.scope.Scope

class TransactionHistoryViewModelDefinition : Function2<Scope, ParametersHolder, TransactionHistoryViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TransactionHistoryViewModel {
        // RecurringRepository aliases dashboard.GetTransactionsByIdsUseCase, the same type
        // OpportunityDetailsViewModelDefinition resolves, so both depend on a binding for that one
        // type.
        val recurringRepository = scope.get<RecurringRepository>(RecurringRepository::class, null, null)
        val moneyFormatter = scope.get<MoneyFormatter>(MoneyFormatter::class, null, null)
        val currencyProvider = scope.get<CurrencyProvider>(CurrencyProvider::class, null, null)
        return TransactionHistoryViewModel(recurringRepository, moneyFormatter, currencyProvider)
    }
}
