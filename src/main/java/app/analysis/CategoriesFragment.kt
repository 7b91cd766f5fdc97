/*
 * Shows the categories of one tab (expenses unless the arguments say otherwise) as a list, with a
 * stacked percentage bar and a budget row at the top. The period comes from an AnalysisViewModel
 * shared with the parent fragment; each new period is stored and the presenter is refreshed, and
 * buildRequest turns the period and the selected account ids into a CategorySelection. Loaded data
 * arrives in onCategoriesLoaded, which fills the adapter, redraws the bar and opens a category
 * passed by id, once. BudgetViewModel state is turned into a FormState and pushed into the
 * adapter's first row.
 */
package app.analysis

import app.account.AccountRepository
import app.account2.AccountIdsCache
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.Account2
import app.budget.FormState
import app.category.data.CategorySyncRepository
import com.cysarex.R
import com.cysarex.data.entity.CategorySelection
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.analysis.AnalysisViewModel
import com.cysarex.ui.budgets.BudgetViewModel
import com.cysarex.ui.categorycustom.CustomCategoryActivity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.teltaren.android.designsystem.CategoryRegistry
import app.util.ErrorReporter
import app.util.bindView
import app.environment.BadgesManager
import environment.EligibilityCreditDao
import app.billing.MoneyFormatter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.period.Period
import app.prefs.premium.PremiumStatus

/**
 * Passes itself as the view to bindPresenter in onAttach, so the presenter reaches it through the
 * CategoriesView callbacks overridden below.
 */
class CategoriesFragment : Account2<CategoriesView, CashbackRepository2>(), CategoriesView {

    /**
     * Assigned in onAttach; reading account ids before attach throws because the property is
     * lateinit.
     */
    private lateinit var selectedAccounts: AccountIdsCache

    /**
     * Null until onViewCreated, and updateChartVisibility does nothing while it is null.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * True only between the end of onViewCreated and onDestroyView; renderChart returns early
     * otherwise, so nothing is drawn into a view that does not exist.
     */
    private var viewReady = false

    /**
     * Set by renderChart: true only when the loaded data has percentages. The bar is never shown
     * while it is false.
     */
    private var hasCategories = false

    /**
     * Recomputed in each buildRequest and used as the budget row's expanded flag.
     */
    private var isCurrentMonth = false

    /**
     * Zero means no category is waiting to be opened. It is set from the "category_id" argument
     * and reset to zero once that category is opened.
     */
    private var categoryId = 0L

    /**
     * First set in onViewCreated; applyBudget replaces it with a new instance on every budget
     * update.
     */
    lateinit var budgetForCategory: FormState

    private val menuTypeLazy: Lazy<CategoryTab> = lazy {
        // The stored int must be a valid ordinal of CategoryTab. Missing arguments or a missing
        // key give EXPENSES.
        arguments?.let { CategoryTab.values()[it.getInt("menuType", CategoryTab.EXPENSES.ordinal)] }
            ?: CategoryTab.EXPENSES
    }

    private val trackingInfoLazy: Lazy<TrackingInfo?> = lazy {
        // Null when the fragment was created without this argument.
        arguments?.getParcelable<TrackingInfo>("extra:from_tracking")
    }

    private val dataProviderLazy: Lazy<EligibilityCreditDao> = inject<EligibilityCreditDao>()

    private val analysisRepoLazy: Lazy<PremiumStatus> = inject<PremiumStatus>()

    private val encryptedPreferencesLazy: Lazy<EncryptedPreferences> = inject<EncryptedPreferences>()

    private val userSettingsLazy: Lazy<AccountRepository> = inject<AccountRepository>()

    private val budgetRepoLazy: Lazy<CategorySyncRepository> = inject<CategorySyncRepository>()

    private val presenterLazy: Lazy<CashbackRepository2> = inject<CashbackRepository2> {
        // The host activity is one of the parameters, so the first read must happen while
        // attached; onAttach is that first read.
        parametersOf(getMenuType(), getTrackingInfo(), requireActivity())
    }

    private val adapterLazy: Lazy<CategoriesAdapter> = lazy {
        // Created once per fragment instance, so the same adapter is attached again to each new
        // view in onViewCreated.
        CategoriesAdapter(getMenuType(), getPresenter(), getPresenter(), getDataProvider(), getAnalysisRepo())
    }

    private val trackerLazy: Lazy<BadgesManager> = inject<BadgesManager>()

    private val budgetViewModelLazy: Lazy<BudgetViewModel> = viewModel<BudgetViewModel>()

    private val containerCategoriesLazy: Lazy<View> = bindView(R.id.container_categories)

    private val categoryListLazy: Lazy<RecyclerView> = bindView(R.id.category_list)

    private val categoryChartLineLazy: Lazy<PercentRelativeLayout> = bindView(R.id.category_chart_line)

    private var dateRange: Period = Period.default

    private val analysisViewModelLazy: Lazy<AnalysisViewModel> =
        viewModels<AnalysisViewModel>(ownerProducer = { parentFragment ?: this })

    /**
     * Starts as a default State, so buildRequest can apply a budget before the first emission
     * arrives.
     */
    private var budgetState: BudgetViewModel.State = BudgetViewModel.State()

    private fun getMenuType(): CategoryTab = menuTypeLazy.value

    private fun getTrackingInfo(): TrackingInfo? = trackingInfoLazy.value

    private fun getDataProvider(): EligibilityCreditDao = dataProviderLazy.value

    private fun getAnalysisRepo(): PremiumStatus = analysisRepoLazy.value

    private fun getUserSettings(): AccountRepository = userSettingsLazy.value

    private fun getBudgetRepo(): CategorySyncRepository = budgetRepoLazy.value

    private fun getPresenter(): CashbackRepository2 = presenterLazy.value

    private fun getAdapter(): CategoriesAdapter = adapterLazy.value

    private fun getTracker(): BadgesManager = trackerLazy.value

    private fun getCategoryListView(): RecyclerView = categoryListLazy.value

    private fun getCategoryChartLine(): PercentRelativeLayout = categoryChartLineLazy.value

    private fun getAnalysisViewModel(): AnalysisViewModel = analysisViewModelLazy.value

    private fun getBudgetViewModel(): BudgetViewModel = budgetViewModelLazy.value

    /**
     * Reloads the ids on every call, so each request uses the current account selection.
     */
    private fun getSelectedAccountIds(): LongArray {
        selectedAccounts.loadAccountIds()
        return selectedAccounts.accountIds
    }

    private fun getStartMillis(): Long = dateRange.start.millis

    private fun getEndMillis(): Long = dateRange.end.millis

    private fun updateChartVisibility() {
        layoutManager?.run {
            // The bar appears only once the first row is scrolled out of the top. For example, a
            // first visible position of 0 hides it and 2 shows it.
            val visible = hasCategories && findFirstVisibleItemPosition() > 0
            if (visible) {
                showChart()
            } else {
                hideChart()
            }
        }
    }

    private fun showChart() {
        if (getCategoryChartLine() != null) {
            getCategoryChartLine().visibility = View.VISIBLE
        }
    }

    override fun hideChart() {
        if (getCategoryChartLine() != null) {
            getCategoryChartLine().visibility = View.GONE
        }
    }

    /**
     * Draws one coloured segment per visible category. Each segment's width is the category's
     * percent fraction and its left margin is the sum of the fractions before it. Fractions 0.5,
     * 0.3 and 0.2 give margins of 0, 0.5 and 0.8. Any exception is reported and swallowed, which
     * can leave the bar partly built.
     */
    private fun renderChart(data: VmCategories) {
        try {
            if (!viewReady) {
                return
            }
            val inflater = LayoutInflater.from(context)
            // Old segments are cleared and the bar is hidden before the new data is checked, so
            // empty data leaves nothing visible.
            getCategoryChartLine().removeAllViews()
            hideChart()
            if (!data.hasPercentages()) {
                hasCategories = false
                return
            }
            hasCategories = true
            // Visibility follows the current scroll position, not the arrival of data.
            updateChartVisibility()
            var w = 0f
            for (i in 0 until data.categoryCount) {
                val category = data.getCategory(i)
                // Skipped categories do not add to the running offset, so the segments stay
                // contiguous.
                if (!category.isLayoutVisible) {
                    continue
                }
                // The colour position is i + 1, counted over all categories, including skipped
                // ones.
                val color = getMenuType().color(requireContext(), category, i + 1)
                val v = category.getPercentFraction()
                // Inflated with attachToRoot false so the item's percent layout params exist to be
                // edited before it is added.
                val newLine = inflater.inflate(
                    R.layout.category_chart_line_item,
                    getCategoryChartLine(),
                    false
                ) as PercentRelativeLayout
                val view = newLine.findViewById<View>(R.id.category_chart_line_item)!!
                view.setBackgroundColor(color)
                val p = view.layoutParams as PercentRelativeLayout.LayoutParams
                val pain = p.percentLayoutInfo
                pain.widthPercent = v
                pain.leftMarginPercent = w
                getCategoryChartLine().addView(newLine)
                w += v
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    /**
     * Fills the adapter and redraws the bar. If a category id is pending, it opens that category,
     * or its parent when the id is not in the top-level list.
     */
    override fun onCategoriesLoaded(data: VmCategories) {
        getAdapter().setCategories(data)
        renderChart(data)
        getAdapter().setHeaderVisible(true)
        if (categoryId != 0L) {
            val categoryById = data.categories.firstOrNull { it.id == categoryId }
            if (categoryById == null) {
                // Not a top-level category: open its parent instead
                viewLifecycleOwner.lifecycleScope.launch {
                    // If the category or its parent is not found, categoryId stays set, so the
                    // next load tries again.
                    val c = getBudgetRepo().getCategory(categoryId) ?: return@launch
                    val category = data.categories.firstOrNull { it.id == c.parentId }
                        ?: return@launch
                    // Locked when the eligibility check passes and the user is not premium.
                    val locked = getDataProvider().isEligible() && !getAnalysisRepo().isPremium()
                    getPresenter().openCategory(category, locked, categoryId)
                    categoryId = 0L
                }
                return
            }
            // Cleared before opening so a later load does not open the category again.
            categoryId = 0L
            val locked = getDataProvider().isEligible() && !getAnalysisRepo().isPremium()
            getPresenter().openCategory(categoryById, locked, null)
        }
    }

    /**
     * The period counts as the current month when the start and end months equal the current month
     * and the start year equals the current year. The end is compared by month only. The budget is
     * applied again so the row's expanded flag matches.
     */
    override fun buildRequest(): CategorySelection {
        val finalMonth = dateRange.end.monthOfYear
        val now = BkDateTime.now()
        val isMonthly = finalMonth == now.monthOfYear && dateRange.start.monthOfYear == now.monthOfYear && dateRange.start.year == now.year
        isCurrentMonth = isMonthly
        applyBudget(budgetState)
        return CategorySelection(
            getStartMillis(),
            getEndMillis(),
            getSelectedAccountIds()
        )
    }

    /**
     * A null state changes nothing. Otherwise it builds a fresh FormState: editable when the state
     * is empty, enabled when the left amount is positive, count taken from abs2 of the percent (0
     * when percent is null). Then only adapter row 0 is redrawn.
     */
    private fun applyBudget(tmp: BudgetViewModel.State?) {
        if (tmp != null) {
            budgetForCategory = FormState()
            budgetForCategory.title = tmp.amountText
            budgetForCategory.subtitle = get<MoneyFormatter>().format(tmp.budgetAmount)
            budgetForCategory.isEditable = tmp.isEmpty
            budgetForCategory.count = tmp.percent?.abs2() ?: 0
            budgetForCategory.isEnabled = tmp.isLeftAmountPositive
            budgetForCategory.isExpanded = isCurrentMonth
            getAdapter().setBudget(budgetForCategory)
            getAdapter().notifyItemChanged(0)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        getPresenter().setVisible(visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 29 is the request code openCustomCategory uses. On success, a forced refresh is posted
        // after 300 ms; other results go to the superclass.
        if (requestCode == 29 && resultCode == Activity.RESULT_OK) {
            Handler().postDelayed({
                getPresenter().refresh(true)
            }, 300L)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        // Both must exist before super.onAttach, so the account cache and presenter binding are
        // ready for whatever the base class does on attach.
        selectedAccounts = AccountIdsCache(context, getUserSettings())
        bindPresenter(this, getPresenter())
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.categories, container, false)

    override fun onDestroyView() {
        viewReady = false
        // The adapter lives as long as the fragment, so it is detached here to keep it from
        // holding the destroyed list.
        getCategoryListView().adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the budget and asks for an unforced refresh.
        getBudgetViewModel().loadCurrentBudget()
        getPresenter().refresh(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the adapter a budget object before the first observer update.
        budgetForCategory = FormState()
        // Tied to the view lifecycle, so updates stop with onDestroyView.
        getBudgetViewModel().getState().observe(viewLifecycleOwner) { tmp ->
            budgetState = tmp
            applyBudget(tmp)
        }
        layoutManager = LinearLayoutManager(context).also { it.orientation = LinearLayoutManager.VERTICAL }
        getCategoryListView().layoutManager = layoutManager
        getCategoryListView().isDrawingCacheEnabled = true
        getCategoryListView().itemAnimator = null
        getCategoryListView().setHasFixedSize(false)
        getCategoryListView().isNestedScrollingEnabled = true
        // The key is read once and then removed, so a recreated view keeps the current id.
        arguments?.takeIf { it.containsKey("category_id") }?.let {
            categoryId = it.getLong("category_id")
            it.remove("category_id")
        }
        // If the animation fails, alpha is set to 1 so the list is still visible.
        try {
            val anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_recyclerview_init)
            getCategoryListView().startAnimation(anim)
        } catch (e: Exception) {
            getCategoryListView().alpha = 1f
            ErrorReporter.onError(e)
        }
        observeCategories()
        // Re-checks bar visibility on every scroll step.
        getCategoryListView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateChartVisibility()
            }
        })
        getCategoryListView().adapter = getAdapter()
        getAdapter().setBudget(budgetForCategory)
        getTracker().hideHighlight()
        // Set last, so renderChart only draws after the list, layout manager and adapter are in
        // place.
        viewReady = true
    }

    private fun observeCategories() {
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged skips repeated equal periods, so the same period does not
            // trigger a second refresh. Collection ends with the view lifecycle.
            getAnalysisViewModel().state.distinctUntilChanged().collect {
                // A new period loads the categories of that period (buildRequest reads it).
                dateRange = it
                getPresenter().refresh(false)
                FirebaseCrashlytics.getInstance().log("category#" + getMenuType())
            }
        }
    }

    override fun openCustomCategory() {
        // The incomes tab creates the new category under the EARNING id; every other tab passes 0.
        val parentId: Long = if (getMenuType() == CategoryTab.INCOMES) {
            CategoryRegistry.EARNING.id
        } else {
            0
        }

        // Nothing is started when the fragment has no context. The result comes back to
        // onActivityResult under code 29.
        context?.also {
            startActivityForResult(
                CustomCategoryActivity.createIntent(
                    it,
                    parentId = parentId
                ), 29
            )
        }
    }
}
