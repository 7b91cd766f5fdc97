/*
 * Shows the merchants of one category, passed in by intent, as a list, an error view with a retry
 * button, or a Compose empty view. onCreate wires the toolbar, the adapter and the observers.
 * onResume then passes the tracking info and the category id to the view model, and each state it
 * emits is drawn by applyState. Clicks come back through the item controller: tracked items open
 * the merchant detail screen, and toggles update the view model and may schedule a delayed
 * onboarding screen.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope

import app.ui.binding4.ButtonRowBinding
import app.ui.binding4.ComposeListBinding
import app.ui.clicks.Callback
import com.cysarex.cashback.controller.CashbackMerchantsItemController
import com.cysarex.cashback.viewmodel.CashbackMerchantListViewModel
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.Resource2
import app.ui2.IconWithBadge
import app.cashback2.MerchantCashback
import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent
import app.navigation2.AccountNavigator
import app.resources.ids.DrawableRes
import app.res.StringResources

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashbackMerchantListActivity : CashbackActivity() {
    companion object{
        private const val EXTRA_ID = "extra:id"
        private const val EXTRA_TITLE = "extra:title"
        private const val EXTRA_TRACKING = "extra:tracking"

        /**
         * Only categoryId is required; a missing title shows an empty toolbar title, and a missing
         * tracking extra reaches the view model as null.
         */
        fun createIntent(context: Context, trackingInfo: TrackingInfo?=null, title:String?=null, categoryId: String) = Intent(context, CashbackMerchantListActivity::class.java).apply {
            putExtra(EXTRA_ID, categoryId)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_TRACKING, trackingInfo)
        }
    }

    override fun getScreenName(): String = TAG

    private val TAG = "CashbackMerchantListActivity"
    /**
     * Lazy, so layoutInflater is first read in onCreate, once the activity is attached.
     */
    private val binding = lazy { ComposeListBinding.inflate(layoutInflater) }
    private val viewModel5: CashbackMerchantListViewModel by viewModel()
    /**
     * Must stay lazy: property initializers run in order, and trackedItemSubject is declared
     * further down, so an eager controller would get it before it is set.
     */
    private val itemController by lazy {
        CashbackMerchantsItemController(
            trackedItemSubject,
            { trackCategoryBannerClick(it) },
            { merchant, isTrusted -> onMerchantSelected(merchant, isTrusted) }
        )
    }

    private val navigator by inject<CashbackIntents>()
    /**
     * Stays null until the error stub inflates, which is why applyState reaches the retry button
     * through safe calls.
     */
    private var layoutBinding: ButtonRowBinding? = null
    /**
     * Holds the pending delayed onboarding launch, so repeated toggles during the delay do not
     * schedule a second screen.
     */
    private var onboardingJob: Job? = null

    private fun trackCategoryBannerClick(it: Unit) {
        viewModel5.trackingEvents(TrackingInfo("category banner"))
    }

    private fun onMerchantSelected(merchant: CashbackMerchant, isSelected: Boolean) {
        viewModel5.toggleMerchant(merchant, isSelected)
        showOnboardingIfNeeded()
    }

    private fun onLayoutInflated(stub: ViewStub, view: View) {
        layoutBinding = ButtonRowBinding.bind(view)
    }

    private fun onRetryClick(view: View) {
        viewModel5.reloadMerchants()
    }

    private fun handleViewEvent(it: ConsumableEvent.Path) {
        // Assumes every emitted path is a CashbackViewModel.Path; any other type throws
        // ClassCastException.
        openPath(it as CashbackViewModel.Path)
    }

    private val trackedItemSubject =
        Callback<TrackedItemEvent<MerchantCashback>> { onTrackedItemClick(it) }

    private fun onTrackedItemClick(trackedItemEvent: TrackedItemEvent<MerchantCashback>) {
        (trackedItemEvent.item as? CashbackMerchant)?.let {
            viewModel5.onTrackedItemClicked(trackedItemEvent)
            startActivity(
                navigator.createMerchantDetailIntent(
                    this,
                    trackedItemEvent.trackingInfo.from,
                    it.id,
                    it
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)
        setSupportActionBar(binding.value.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            val title = intent.getStringExtra(EXTRA_TITLE)
            it.title = title ?: ""
        }
        binding.value.stub.setOnInflateListener { stub, view -> onLayoutInflated(stub, view) }
        // Paired with the pre-draw callback below, so the enter transition starts only once the
        // list is laid out.
        postponeEnterTransition()

        viewModel5.getNavigation().observe(
            this,
            PathConsumingObserver { handleViewEvent(it) })
        binding.value.recyclerView.adapter = itemController.adapter

        binding.value.recyclerView.doOnPreDraw { startPostponedEnterTransition() }

        viewModel5.resultLiveData.observe(this, ::applyState)
    }

    private fun applyState(state: Resource2<MerchantListData>) {
        itemController.setData(state.data)
        val isEmpty = isEmptyResult(state)
        // Only the "store" category offers the no-bank prompt when the data says there is no
        // linked bank.
        val isCategoryScreen = state.data?.categoryId == "store"
        val hasAccount = state.data?.hasBank == true
        // The stub and the list are never shown together; the empty view needs a result without
        // error, so it never appears beside the stub.
        binding.value.stub.visibility = if (state.isError) View.VISIBLE else View.GONE
        binding.value.recyclerView.visibility = if (!state.isError) View.VISIBLE else View.GONE
        binding.value.composeView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // For example, a successful "store" result with no merchants and hasBank false shows the
        // no-bank prompt, whose button opens onboarding; with hasBank true, the plain empty
        // message is shown.
        if (isEmpty) {
            binding.value.composeView.setContent {
                if (isCategoryScreen && !hasAccount) {
                    IconWithBadge(
                        textRes = StringResources.noBankTitle,
                        iconRes = DrawableRes.noBankIcon,
                        buttonTextRes = StringResources.noBankButton
                    ) {
                        openOnboarding()
                    }
                } else {
                    IconWithBadge(
                        textRes = StringResources.emptyMerchantsTitle,
                        iconRes = DrawableRes.emptyMerchantsIcon,
                    )
                }
            }
        }
        // Making the stub visible above inflates it on first use, and its listener sets
        // layoutBinding, so the button exists here; the listener is set again on each error state.
        if (state.isError) {
            layoutBinding?.button?.setOnClickListener { onRetryClick(it) }
        }
    }

    // Empty only when loaded without error and the merchant list is missing or empty.
    private fun isEmptyResult(state: Resource2<MerchantListData>): Boolean {
        val data = state.data
        return state.isSuccess && !state.isError && data != null && data.merchants.isNullOrEmpty()
    }

    private fun openOnboarding() {
        val accountNavigator by inject<AccountNavigator>()
        startActivity(accountNavigator.createHighlightedBankListIntent(this, false, ""))
    }

    private fun showOnboardingIfNeeded() {
        // A still-pending launch blocks a new one; once it has run or been cancelled, a later
        // toggle can schedule again.
        if (onboardingJob?.isActive == true) return
        if (viewModel5.shouldShowCashbackOnboarding()) {
            onboardingJob = lifecycleScope.launch {
                // The job runs in lifecycleScope, so if the activity is destroyed during the wait,
                // nothing is marked seen and no screen opens.
                delay(2000)
                viewModel5.markExplanationOnboardingSeen()
                val intent = CashbackNewOnboardingActivity.createIntent(this@CashbackMerchantListActivity, cashbackObTypes = CashbackNewOnboardingActivity.Companion.CashbackObTypes.OB_CASHBACK_EXPLANATION)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The extras are read again on every resume, so selectCategory runs each time the user
        // returns; an absent id is sent as an empty string.
        viewModel5.trackingInfo = intent.getParcelableExtra(EXTRA_TRACKING)
        val categoryId = intent.getStringExtra(EXTRA_ID) ?: ""
        viewModel5.selectCategory(categoryId)
    }
}
