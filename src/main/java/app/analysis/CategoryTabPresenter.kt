/*
 * Presenter for a category tab that loads categories through its interactor, caches them, and
 * routes clicks to detail and budget screens. Attaching a view makes the presenter the
 * interactor's listener, schedules a delayed load, and subscribes to the string event bus and to
 * environment-state changes, each of which triggers a non-forced reload. Loaded categories are
 * sorted, cached, mapped to a model and pushed to the view. The two subscriptions live until
 * onDestroy.
 */
package app.analysis

import android.content.Context
import app.category2.PlanHelper
import app.environment.UserEnvironmentStateHolder
import app.events.StringEventBus
import app.scheduler.SchedulerProvider
import app.util.ErrorReporter
import app.util.invokeWithPriority
import com.cysarex.data.entity.Category
import mvp.BasePresenter
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.android.designsystem.CategoryRegistry
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class CategoryTabPresenter(
    private val tab: CategoryTab,
    private val trackingInfo: TrackingInfo?,
    interactor: CategoryInteractor,
    routing: CategoryRouting,
    private val formatter: CategorySummaryMapper,
    private val schedulerProvider: SchedulerProvider,
    private val planHelper: PlanHelper,
    private val preference: AccessChecker,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder
) : BasePresenter<CategoriesView, CategoryInteractor, CategoryRouting>(interactor, routing), CashbackRepository2, CategoryInteractor.Listener {

    companion object

    /**
     * Null until the first load, so clicks before then find nothing.
     */
    private var categories: List<Category>? = null
    private var tabSubscription: Disposable? = null
    private var environmentSubscription: Disposable? = null

    override fun attachView(view: CategoriesView) {
        super.attachView(view)
        getInteractor().listener = this
        val scheduler = schedulerProvider.ui()
        // The delay comes from the tab; refresh checks attachment itself, so a view detached
        // before the delay ends gets no load.
        scheduler.scheduleDirect({ refresh(false) }, tab.delayMillis(), TimeUnit.MILLISECONDS)
        // Disposing first keeps a repeated attach from stacking duplicate bus subscriptions.
        tabSubscription?.dispose()
        tabSubscription = StringEventBus.getInstance().getEvents()
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { refresh(false) },
                { ErrorReporter.error(it) }
            )
        environmentSubscription?.dispose()
        // distinctUntilChanged means only an actual state change reloads, not a repeated emission
        // of the same state.
        environmentSubscription = userEnvironmentSwitchManager.stateObservable
            .distinctUntilChanged()
            .subscribe({ refresh(false) }, { ErrorReporter.error(it) })
    }

    /**
     * Does nothing without an attached view; force is passed through to the interactor unchanged.
     */
    override fun refresh(force: Boolean) {
        if (isViewAttached()) {
            getInteractor().loadCategories(getView().buildRequest(), force)
        }
    }

    override fun openCategory(category: VmCategory, isSubcategory: Boolean, startTime: Long?) {
        getView().hideChart()
        // The chart is hidden even when no cached entry matches.
        val cat = findCategory(category) ?: return
        val id = cat.categoryId
        val parentId = cat.parentId
        val name = cat.name
        val isCustom = cat.isCustomCategory
        // Design-system color, only passed when the category's own color is empty
        val color = if ((cat.color?.length ?: 1) == 0) {
            CategoryRegistry.styleFor(id).colorRes.toString()
        } else {
            null
        }
        val icon = cat.icon
        // No tracking info yields an empty source.
        val source = trackingInfo?.getTrackingSource() ?: ""
        getNavigator().showCategoryDetail(
            id,
            parentId,
            name,
            isCustom,
            color,
            cat.color,
            icon,
            getView().buildRequest(),
            source,
            startTime
        )
    }

    override fun onCategoriesLoaded(categories: List<Category>, force: Boolean) {
        // Amounts 5, 20, 10 become 20, 10, 5, and the list is cached in that order for
        // findCategory.
        val sorted = categories.sortedByDescending { it.amount }
        this.categories = sorted
        val model = formatter.buildModel(sorted)
        // getView() is null-checked here because the view may have detached before the load
        // finished.
        invokeWithPriority { getView()?.onCategoriesLoaded(model) }
    }

    override fun setVisible(visible: Boolean) {
        if (visible) {
            // Becoming visible forces a reload, while becoming hidden does nothing.
            refresh(true)
        }
    }

    override fun onDestroy() {
        tabSubscription?.dispose()
        environmentSubscription?.dispose()
        // The presenter's own subscriptions are released before the base class tears down.
        super.onDestroy()
    }

    fun onStop() {
        getInteractor().stop()
    }

    fun onContextAvailable(context: Context) {
        // Users who are not signed in go through the access checker instead of opening a custom
        // category.
        if (!preference.isSignedIn()) {
            preference.apply(context, planHelper)
        } else {
            getView().openCustomCategory()
        }
    }

    fun onResume() {
        getNavigator().showCategories()
    }

    override fun onCategoryClick(item: VmCategory, balanceHidden: Boolean, budgetAmount: Long?) {
        openCategory(item, balanceHidden, budgetAmount)
    }

    /** The budget card of the tab's header. */
    override fun onItemClick() {
        getNavigator().showBudget()
    }

    /**
     * Linear scan of the cached list that returns the first entry whose id matches the view
     * model's id.
     */
    private fun findCategory(category: VmCategory): Category? {
        val list = categories ?: return null
        for (entry in list) {
            if (entry.id == category.id) {
                return entry
            }
        }
        return null
    }
}
