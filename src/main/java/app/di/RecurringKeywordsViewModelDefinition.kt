/*
 * Internal definition that creates a RecurringKeywordsViewModel from a recurring use case, a
 * keyword-deletion use case and the money formatter, all taken from the scope by type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import app.billing.MoneyFormatter
import com.cysarex.ui.analysis.recurring.RecurringKeywordsViewModel
import dashboard.RecurringKeywordDeleteUseCase
import dashboard.RecurringUseCase
import org.koin.core.scope.Scope

internal class RecurringKeywordsViewModelDefinition : Function2<Scope, ParametersHolder, RecurringKeywordsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RecurringKeywordsViewModel {
        val recurringUseCase = scope.get<RecurringUseCase>(RecurringUseCase::class, null, null)
        val keywordDeleteUseCase = scope.get<RecurringKeywordDeleteUseCase>(RecurringKeywordDeleteUseCase::class, null, null)
        val moneyFormatter = scope.get<MoneyFormatter>(MoneyFormatter::class, null, null)
        // Call parameters are ignored, so nothing passed at request time reaches this view model.
        return RecurringKeywordsViewModel(recurringUseCase, keywordDeleteUseCase, moneyFormatter)
    }
}
