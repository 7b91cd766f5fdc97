/*
 * Shows a budget's limits for each top-level category and saves changes to them. After attach sets
 * the view held in presenter and the budget id, onStart runs an async Realm query for categories.
 * Each delivery of the query's results rebuilds categoryItems, resets the view's four per-category
 * maps and restarts collection of the budget summary flow. The collector writes each matching
 * limit into those maps and a fresh adapter. saveCategoryLimit later reads the same maps, and
 * onStop removes the listener, cancels the flow and closes Realm.
 */
package com.cysarex.ui.budgets

import com.cysarex.data.entity.BudgetLimitInfo
import com.cysarex.data.entity.BudgetSummary
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.utils.Resource
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.budget.BudgetLimitJson
import app.limit.BudgetPresenter2
import dashboard.BudgetSummaryInteractor
import app.budget.CategoryHolder
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ErrorReporter
import app.billing.store.Category

class BudgetPresenterImpl(
    private val budgetRepository: BudgetRepository2,
    private val budgetUseCase: BudgetSummaryInteractor
) :
    BudgetPresenter2 {
    /**
     * Uninitialized until attach runs, so onStart, loadCategoryLimit or saveCategoryLimit called
     * before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BudgetView
    private var adapter: BudgetAdapter? = null
    private var results: RealmResults<Category>? = null
    private var realm: Realm? = null
    private var loadJob: Job? = null
    /**
     * Keeps insertion order, which is the Realm result order (name ascending), so adapter rows
     * follow that order and not the order of the limits.
     */
    private val categoryItems = linkedMapOf<Long, CategoryHolder>()
    private val changeListener = RealmChangeListener<RealmResults<Category>> { results ->
        onBudgetsChanged(results)
    }
    private var budgetId: Long = 0L
    /**
     * Builds a new BudgetAdapter on each call and replaces the one on the recycler view.
     */
    private fun setupAdapter() {
        adapter = BudgetAdapter(presenter)
        presenter.recyclerView.adapter = adapter
    }

    private fun onBudgetsChanged(results: RealmResults<Category>) {
        try {
            // An async query that has not finished reports isLoaded false, so the update is
            // skipped until Realm delivers real results.
            if (results.isLoaded && results.isValid) {
                // Every listed category starts from defaults. For example, category 5 with no
                // limit keeps limit id 0, amount 0.0 and both statuses false, and
                // saveCategoryLimit will pass that 0 on as is.
                categoryItems.clear()
                presenter.categoryLimitIds.clear()
                presenter.categoryAmounts.clear()
                presenter.categoryInitialStatus.clear()
                presenter.categoryCurrentStatus.clear()
                // With no categories, no flow collection is started and the view's maps stay
                // empty.
                if (results.size > 0) {

                    results.forEach { category ->
                        val itemHolder = CategoryHolder()
                        itemHolder.entity = category
                        categoryItems[category.id] = itemHolder

                        presenter.categoryLimitIds[category.id] = 0
                        presenter.categoryAmounts[category.id] = 0.0
                        presenter.categoryInitialStatus[category.id] = false
                        presenter.categoryCurrentStatus[category.id] = false
                    }
                    // Each Realm change restarts the collection of the budget flow, cancelling
                    // the previous one.
                    CoroutineScope(Dispatchers.Main).launch {
                        loadCategories()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    private fun removeChangeListener() {
        try {
            results?.removeAllChangeListeners()
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    private fun loadCategories() {
        // Cancelling first leaves only the newest collection writing to the holders and the view's
        // maps.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            budgetUseCase.observeBudgetById(budgetId)
                .collect(CategoryLimitCollector())
        }
    }

    override fun onStop() {
        // Listeners are removed before the Realm is closed, because results from a closed Realm
        // can no longer be used.
        removeChangeListener()
        loadJob?.cancel()
        realm?.close()
        realm = null
    }

    override fun onStart() {
        try {
            // The instance is stored in realm so that onStop can close it.
            results =
                Realm.getDefaultInstance().also { realm = it }
                    .where(Category::class.java)
                    .equalTo("ghost", false)
                    .equalTo("parentId", 0.toDouble())
                    .notEqualTo("id", 2.toLong())
                    .notEqualTo("parentId", 2.toLong())
                    .notEqualTo("parentId", 1.toLong())
                    .sort("name", Sort.ASCENDING)
                    .findAllAsync()

            if (results?.isValid == true) {
            }
            // The first finished load also arrives through this listener, so onBudgetsChanged runs
            // at least once after onStart.
            results?.addChangeListener(changeListener)
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    private inner class CategoryLimitCollector :
        FlowCollector<BudgetSummary?> {
        override suspend fun emit(value: BudgetSummary?) {
            handleLimits(value)
        }

        suspend fun handleLimits(limits: BudgetSummary?) {
            try {
                // A null summary leaves every default in place and skips the setLoading call
                // below.
                if (limits == null) {
                    return
                }
                val limitList = limits.limits.sortedWith(CategoryNameComparator())

                if (limitList.isNotEmpty() || categoryItems.isNotEmpty()) {
                    limitList.forEach { limit ->
                        val catId = limit.category.id
                        // Limits for categories outside the query, such as ghosts or child
                        // categories, are ignored.
                        if (categoryItems.containsKey(catId)) {

                            val t = categoryItems[catId]
                            t?.rule = limit
                            presenter.categoryLimitIds[catId] = limit.id
                            presenter.categoryAmounts[catId] = limit.amount.amountValue
                            presenter.categoryInitialStatus[catId] = limit.active
                            presenter.categoryCurrentStatus[catId] = limit.active
                        }
                    }
                    // Copies the holders into a new list so the adapter is not handed the map that
                    // the next change clears.
                    val items = ArrayList<CategoryHolder>()
                    for ((_, entry) in categoryItems) {
                        items.add(entry)
                    }
                    withContext(Dispatchers.Main) {
                        setupAdapter()
                        adapter?.setItems(items)
                    }
                }
                withContext(Dispatchers.Main) {
                    // Runs after each non-null summary, even when there are no limits and no
                    // categories.
                    presenter.setLoading(true, null)
                }
            }catch (e: Exception){
                ErrorReporter.onError(e)
            }
        }
    }

    override fun loadCategoryLimit(categoryId: Long) {
        // Runs in its own IO scope, so onStop does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            budgetRepository.getCategoryLimit(
                budgetId,
                categoryId
            ).mapToResults().collect(LimitResultCollector())
        }
    }

    private inner class LimitResultCollector :
        FlowCollector<Resource<BudgetLimitJson>> {
        override suspend fun emit(value: Resource<BudgetLimitJson>) {
            handleResult(value)
        }

        suspend fun handleResult(result: Resource<BudgetLimitJson>) {
            withContext(Dispatchers.Main) {
                // The two checks are independent, so a result that is neither success nor error
                // shows nothing.
                if (result.isSuccess) {
                    presenter.showLimits()
                }
                if (result.isError) {
                    presenter.showLimitsError()
                }
            }
        }
    }

    override fun saveCategoryLimit(
        categoryId: Long,
        isActive: Boolean
    ) {
        // Null only when the category is missing from the current maps. A listed category without
        // a limit still yields 0.
        val limitId = presenter.categoryLimitIds[categoryId]
        if (limitId == null) {
            presenter.showSaveError()
            return
        }
        // The amount is taken from the view's map, which holds the loaded value unless the view
        // has changed it.
        val amount = presenter.categoryAmounts[categoryId] ?: 0.0
        CoroutineScope(Dispatchers.IO).launch {
            budgetRepository.saveLimit(
                limitId,
                amount,
                isActive
            ).mapToResults().collect(SaveResultCollector())
        }
    }

    private inner class SaveResultCollector : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            handleResult(value)
        }

        suspend fun handleResult(result: Resource<Unit>) {
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    presenter.showSaved()
                }
                if (result.isError) {
                    presenter.showSaveError()
                }
            }
        }
    }

    /**
     * Has to run before onStart, because the query listener and the collectors use both values.
     */
    override fun attach(presenter: BudgetView, budgetId: Long) {
        this.presenter = presenter
        this.budgetId = budgetId
    }

    // Orders limits by category name, descending.
    class CategoryNameComparator : Comparator<BudgetLimitInfo> {
        /**
         * The arguments are swapped to give descending order, so "Food" sorts before "Bills".
         * compareValues puts a null name below any non-null one.
         */
        override fun compare(o1: BudgetLimitInfo, o2: BudgetLimitInfo): Int =
            compareValues(
                o2.category.name,
                o1.category.name
            )
    }
}
