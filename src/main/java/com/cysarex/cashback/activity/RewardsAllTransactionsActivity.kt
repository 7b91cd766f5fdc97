/*
 * Shows cashback reward transactions in a tabbed pager, with one RewardsTransactionsFragment per
 * filter in the view model's state and a header for the selected tab. The state flows from
 * RewardsTransactionsViewModel's LiveData into updateHeader once a page is selected. The adapter
 * and the tab labels read that same state through currentState. updateHeader writes missedValue,
 * and the adapter copies it into a fragment's arguments when it creates that fragment, so a
 * fragment built before rewards arrive gets 0.0. Help clicks go through the view model and come
 * back as navigation events that open a web page.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.cashback.favorites.ObjectiveSection
import app.cashback.home.RewardsTransactionsFragment
import app.cashback.model.RewardsTab
import app.credit.products.Dimens
import app.res.StringResources
import app.resources.ids.ViewIds
import app.ui.binding4.TabbedViewPagerBinding
import cashback.ui2.openWebPage
import com.cysarex.cashback.viewmodel.RewardsTransactionsViewModel
import com.cysarex.R
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.cashback.local.Rewards
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes

class RewardsAllTransactionsActivity : CashbackActivity() {
    /**
     * Lazy, so the layout is inflated on first use; setContentView in onCreate is that first use.
     */
    private val binding: TabbedViewPagerBinding by lazy {
        TabbedViewPagerBinding.inflate(layoutInflater)
    }

    private val rewardsViewModel: RewardsTransactionsViewModel by viewModel()
    /**
     * Uses the LiveData's current value, or a fresh initial state if none has been posted yet, so
     * the adapter and tab labels always have a filter list to read.
     */
    private val currentState get() = rewardsViewModel.getState().value ?: rewardsViewModel.createInitialState()
    /**
     * Parses the name that buildIntent stored; for example "ALL" becomes RewardsTab.ALL.
     */
    private val defaultTab: RewardsTab by lazy {
        RewardsTab.valueOf(
            intent.getStringExtra(
                IntentBuilder.EXTRA_DEFAULT_TAB
            )!!
        )
    }

    private val pagerAdapter by lazy { createFragmentAdapter() }

    override fun getScreenName(): String = "transactionsCashback"

    /**
     * position indexes state.filters, so the filter shown on that page picks which title, subtitle
     * and counter are used.
     */
    private fun updateHeader(state: RewardsTransactionsViewModel.State, position: Int) {

        // When rewards is null nothing changes, and the header keeps what onCreate set, such as
        // the initial total from the intent.
        state.rewards?.apply {

            // Saved so that fragments the adapter creates later get the current missed amount.
            missedValue = missed.value

            if (state.filters[position] == RewardsTab.MISSED) {
                binding.subtitleText.text = getString(StringResources.missedSubtitle)
                binding.titleText.text = getString(StringResources.missedTitle)
                binding.counterText.text = missed.stringValue
            } else {
                binding.subtitleText.text = getString(StringResources.totalSubtitle)
                binding.titleText.text = getString(StringResources.totalTitle)
                binding.counterText.text = total.stringValue
            }

            showExpireSoonBanner(this)
        }

    }

    private fun showInfoDialog(it: RewardsTransactionsViewModel.Route) = when (it) {
        RewardsTransactionsViewModel.Route.Help -> {
            val title = getString(StringResources.infoTitle)
            val url = getString(R.string.cashback_help_url)
            this.openWebPage(title, url)
        }
    }

    /**
     * Only acts when expireSoon is true; otherwise the compose view's visibility is left as it is.
     */
    private fun showExpireSoonBanner(rewards: Rewards) {
        if (rewards.expireSoon) {
            with(binding.contentBinding.composeView) {
                visibility = View.VISIBLE
                setContent {
                    ObjectiveSection(
                        data = rewards.expiredCountdown,
                        modifier = Modifier.padding(Dimens.SPACING_16)
                    )
                }
            }
        }
    }

    /**
     * Stays 0.0 until updateHeader runs with non-null rewards.
     */
    private var missedValue: Double = 0.0

    /**
     * getItemCount and createFragment read currentState each time they are called, so the page
     * count and each page's filter follow the latest posted state.
     */
    fun createFragmentAdapter(): FragmentStateAdapter =
        object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

            override fun getItemCount() = currentState.filters.size

            override fun createFragment(position: Int): Fragment {
                return RewardsTransactionsFragment().apply {
                    arguments = Bundle().apply {
                        // Passes the filter as its enum name under the key "filter".
                        putString("filter", currentState.filters[position].name)
                        putString(
                            "extra:from",
                            intent.getStringExtra(IntentBuilder.EXTRA_FROM)
                        )
                        putDouble("extra:missed_value", missedValue)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(StringResources.transactionsScreenTitle))
        }

        // Show the jackpot onboarding after a short delay
        if (rewardsViewModel.isJackpotOnboardingPending()) {
            // The flag is marked only after the delay, so if the activity is destroyed first,
            // lifecycleScope cancels the coroutine and the onboarding stays pending.
            lifecycleScope.launch {
                delay(2000)
                rewardsViewModel.markJackpotOnboardingSeen()
                val intent = CashbackNewOnboardingActivity.createIntent(
                    this@RewardsAllTransactionsActivity,
                    cashbackObTypes = CashbackObTypes.OB_JACKPOT
                )
                startActivity(intent)
            }
        }

        // Show the cashback onboarding after a short delay
        if (rewardsViewModel.shouldShowOnboarding()) {
            lifecycleScope.launch {
                delay(2000)
                rewardsViewModel.markExplanationOnboardingSeen()
                val intent = CashbackNewOnboardingActivity.createIntent(
                    this@RewardsAllTransactionsActivity,
                    cashbackObTypes = CashbackObTypes.OB_CASHBACK_EXPLANATION
                )
                startActivity(intent)
            }
        }

        // Shows the caller's total at once, before any view model state arrives; updateHeader
        // replaces it later.
        intent.getStringExtra(IntentBuilder.EXTRA_INITIAL_TOTAL_REWARDS)?.let {
            binding.counterText.text = it
        }

        with(binding.viewPager) {
            adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Starts observing the state from the selected page, so the header follows
                    // that page's filter.
                    rewardsViewModel.getState()
                        .observe(this@RewardsAllTransactionsActivity) {
                            updateHeader(it, position)
                        }
                }
            })
            // Jumps to the default tab without animation, using the enum's ordinal as the page
            // index; for example, a tab with ordinal 1 opens page 1.
            setCurrentItem(defaultTab.ordinal, false)
        }

        // Labels each tab with the tabName of the filter at the same position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(currentState.filters[position].tabName)
        }.attach()
        // Each navigation event is cast to Route and handled by showInfoDialog.
        rewardsViewModel.getNavigationEvents().observe(this, PathConsumingObserver {
            showInfoDialog(it as RewardsTransactionsViewModel.Route)
        })


    }

    /**
     * The menu action does not open help directly; the view model emits a route, which the
     * observer in onCreate handles. Returning true marks the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        ViewIds.menuAction -> {
            rewardsViewModel.onHelpClicked(); true
        }

        else -> super.onOptionsItemSelected(item)
    }

    companion object IntentBuilder {

        private const val EXTRA_INITIAL_TOTAL_REWARDS = "extra:initialTotalRewards"
        private const val EXTRA_DEFAULT_TAB = "extra:default_tab"
        private const val EXTRA_FROM = "extra:from"

        /**
         * from is required. initialTotalRewards may be null, and then onCreate leaves counterText
         * as it is. defaultTab falls back to RewardsTab.ALL and is stored by name for the
         * defaultTab property.
         */
        fun buildIntent(
            context: Context,
            initialTotalRewards: String? = null,
            from: String,
            defaultTab: RewardsTab? = RewardsTab.ALL
        ): Intent =
            Intent(context, RewardsAllTransactionsActivity::class.java)
                .putExtra(EXTRA_INITIAL_TOTAL_REWARDS, initialTotalRewards)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_DEFAULT_TAB, defaultTab!!.name)
    }


}
