package app.di

import budget.BudgetHelper
import com.cysarex.ui.budgets.BudgetCallbacks
import com.cysarex.ui.budgets.BudgetEstimateLimitViewModel
import com.cysarex.ui.budgets.BudgetPresenter
import com.cysarex.ui.budgets.BudgetViewModel
import com.teltaren.goal.ArticleListViewModel
import com.teltaren.goal.OptimizeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The budgets and goals screens: the budget list, its account selection, the optimize screen and
 * the article list.
 */
val goalModule: Module = module {
    // The caller passes the tracking info and the enabled flag, in that order.
    viewModel { p -> ArticleListViewModel(p.get(), p.get(), get(), get()) }
    // The caller passes the host, the article url, the partner url and the tracking info.
    viewModel { p ->
        OptimizeViewModel(
            p[0], p[1], p[2], p.getOrNull(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    viewModel {
        BudgetViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { BudgetEstimateLimitViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory<BudgetCallbacks> { app.limit.BudgetPresenter(get(), get(), get()) }
    factory { BudgetPresenter(get(), get()) }
    // Periods, balances and transaction queries that the budget view model and the charts share.
    single { BudgetHelper() }
}
