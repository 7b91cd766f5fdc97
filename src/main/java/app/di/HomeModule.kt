package app.di

import android.app.Activity
import app.analysis.AccessChecker
import app.analysis.CashbackRepository2
import app.analysis.CategoryInteractor
import app.analysis.CategoryRouter
import app.analysis.CategorySummaryMapper
import app.analysis.CategoryTab
import app.analysis.CategoryTabPresenter
import app.banner.AccountRefreshHandler
import app.environment.DecoratedViewFactory
import app.environment.EnvironmentSwitchView
import app.environment.EnvironmentSwitchViewImpl
import app.environment.UserEnvironmentStateHolder
import app.interval.IntervalRepository
import app.ui3.ResourceFormatter
import app.widget3.SavingsWidgetFactory
import com.cysarex.data.repository.tracking.TrackingInfo
import environment.EligibilityCreditDao
import com.cysarex.ui.analysis.AnalysisViewModel
import com.cysarex.ui.analysis.recurring.RecurringViewModel
import com.cysarex.ui.feed.FeedViewModel
import feed.FeedItemBuilder
import com.cysarex.ui.feed.save.SaveFeedViewModel
import com.cysarex.ui.headerDate.HeaderDateViewModel
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.ui.home.HomeNavigatorImpl
import com.cysarex.ui.home.HomeViewModel
import com.cysarex.ui.spendingbreakdown.SpendingBreakDownViewModel
import com.cysarex.ui.spendingbreakdown.categorization.SpendingBreakDownCategorizationViewModel
import com.cysarex.ui.spendingbreakdown.detail.SpendingBreakDownDetailViewModel
import home.AccountItemPresenter
import home.BalanceVisibilityChecker
import home.AccountSummaryMapper
import home.HomeContentBuilder
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The main screen's tabs: home, analysis, recurring payments, feed, the spending breakdown and
 * the period header.
 */
val homeModule: Module = module {
    // The caller passes the tracking info, which may be null.
    viewModel { p ->
        HomeViewModel(
            p.getOrNull(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    single<HomeNavigator> { HomeNavigatorImpl(androidContext(), get(), get()) }
    factory { AccountRefreshHandler(get(), get(), get(), get(), get()) }
    factory { BalanceVisibilityChecker(get(), get()) }
    factory { AccountItemPresenter(ResourceFormatter(androidApplication()), get()) }
    factory { AccountSummaryMapper(get(), get(), get(), get()) }
    factory { HomeContentBuilder() }
    factory { SavingsWidgetFactory(get()) }
    single { IntervalRepository(get()) }
    viewModel { AnalysisViewModel() }
    // The analysis tab's personal / professional switch in its menu.
    factory<EnvironmentSwitchView> { DecoratedViewFactory(EnvironmentSwitchViewImpl(get(), get<UserEnvironmentStateHolder>().stateObservable)) }
    // CategoriesFragment: a category's details are offered behind the premium plan; PremiumStatus tells who has it.
    factory<EligibilityCreditDao> { object : EligibilityCreditDao { override fun isEligible() = true } }
    // CategoriesFragment passes its tab, its tracking info (may be null) and its activity.
    factory<CashbackRepository2> { (tab: CategoryTab, info: TrackingInfo?, activity: Activity) ->
        val accessChecker = AccessChecker(androidContext(), get())
        CategoryTabPresenter(
            tab,
            info,
            CategoryInteractor(tab, get(), get(), get()),
            CategoryRouter(activity),
            CategorySummaryMapper(ResourceFormatter(androidApplication()), get(), get(), accessChecker),
            get(),
            get(),
            accessChecker,
            get()
        )
    }
    viewModel { RecurringViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { FeedViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SaveFeedViewModel(get(), get()) }
    factory { FeedItemBuilder() }
    // HeaderDateView passes whether to load the stored period; the composable passes nothing.
    viewModel { p -> HeaderDateViewModel(p.getOrNull() ?: false, get(), get()) }
    // The caller passes the tracking info.
    viewModel { p -> SpendingBreakDownViewModel(p.get(), get(), get(), get()) }
    // The caller passes the date filter.
    viewModel { p -> SpendingBreakDownCategorizationViewModel(p.get(), get(), get(), get()) }
    // The caller passes the expense type and the date filter, in that order.
    viewModel { p -> SpendingBreakDownDetailViewModel(p[0], p[1], get(), get()) }
}
