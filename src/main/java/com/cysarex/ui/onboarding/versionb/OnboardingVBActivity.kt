/*
 * Renders onboarding pages from OnboardingViewModel state into a pager the user cannot swipe, and
 * turns each Path event into a page change or a launch of another screen. Several launches can
 * change what the current page shows. Results from the web view and the cashback contract re-bind
 * the current page at once. Opening CrediBoost or cashback settings sets a pending flag instead,
 * and onResume acts on it after the user returns. The view model is passed as both adapter
 * arguments, and the adapter is built lazily on first use.
 */
package com.cysarex.ui.onboarding.versionb

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import billing.BillingController
import com.cysarex.R
import com.cysarex.cashback.activity.CashbackViewModel
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.onboarding.versionb.OnboardingViewModel.Path
import com.cysarex.webview.webview.BkWebViewActivity
import com.cysarex.webview.webview.WebViewResultContract
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import contracts.CashbackSettingsContract
import databinding.OnboardingVBBinding
import com.cysarex.core.framework.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation4.BottomNavSection
import styles.TextStyles

/**
 * Version B onboarding screen: a [ViewPager2] whose pages are changed only programmatically
 * (user swipe disabled). Navigation is driven by the paths emitted by [OnboardingViewModel].
 */
class OnboardingVBActivity : BaseActivity() {

    private val tag = "OnboardingVB"
    override fun screenName(): String = tag

    private val viewModel: OnboardingViewModel by viewModel()
    private val billingController: BillingController by inject()
    private val cashbackViewModel: CashbackViewModel by inject()
    private lateinit var binding: OnboardingVBBinding

    private val adapter by lazy {
        OnboardingPagerAdapter(viewModel, viewModel)
    }

    // Re-binds the current page whenever the cashback contract returns.
    private lateinit var enableCashbackAloContract: ActivityResultLauncher<String>

    // Re-binds the current page when the web view returns -1 or 3.
    private val webViewLauncher = registerForActivityResult(WebViewResultContract()) { result ->
        if (result == -1 || result == 3) {
            refreshCurrentPage()
        }
    }

    private val viewPager: ViewPager2
        get() = binding.viewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingVBBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Observed after the binding is set, so renderState can always reach the views.
        viewModel.state.observe(this) { state ->
            renderState(state)
        }

        // Each event is cast to Path before dispatch, so every event the view model emits here has
        // to be a Path.
        viewModel.events.observe(this, EventObserver { dispatchPath(it as Path) })

        viewPager.isUserInputEnabled = false // user swipe disabled
        viewPager.adapter = adapter
        TextStyles.underline(binding.addBankTxt)
        // Registered inside onCreate, which is before the activity reaches STARTED, as the
        // Activity Result API requires.
        enableCashbackAloContract = registerForActivityResult(CashbackSettingsContract(cashbackViewModel)) {
            refreshCurrentPage()
        }
    }

    /**
     * Applies one [OnboardingViewModel.State] to the views.
     */
    private fun renderState(state: OnboardingViewModel.State) {
        adapter.submitItems(state.items)
        binding.subtitle.setText(R.string.onboarding_vb_subtitle)

        binding.addBankBanner.isVisible = state.showAddBank
        // The listener is set again on every state, and the banner's visibility comes only from
        // showAddBank.
        binding.addBankBanner.setOnClickListener { viewModel.onAddBankClick() }
    }

    /**
     * Re-binds the current pager page, if it exists.
     */
    private fun refreshCurrentPage() {
        val current = viewPager.currentItem
        // getOrNull skips the refresh when the pager index is past the page list. For example,
        // with current 2 and two pages, nothing is re-bound. Otherwise the page itself is passed
        // as the change payload.
        adapter.pages.getOrNull(current)?.let { adapter.notifyItemChanged(current, it) }
    }

    private fun dispatchPath(path: Path) {
        // The pending flags are set during dispatch, before or alongside the launch, so the
        // onResume that follows the return from that screen sees them.
        when (path) {
            is Path.GoToPage -> viewPager.currentItem = path.pageIndex
            is Path.OpenTopBanks -> openTopBanks()
            is Path.OpenOpportunityStore -> openOpportunityStore()
            is Path.OpenMain -> openMain()
            is Path.OpenCrediBoost -> {
                notifyPending = true
                openCrediBoost()
            }
            is Path.OpenCashbackSettings -> openCashbackSettings()
                .also { refreshPending = true }
            is Path.OpenWebView -> webViewLauncher.launch(path.url)
            is Path.EnableCashback -> enableCashbackAloContract.launch("onboarding card")
        }
    }

    private fun openCashbackSettings() {
        billingController.launchCashbackSettings(this, true)
    }

    private fun openCrediBoost() = startActivity(
        CrediBoostLauncherActivity.createIntent(
            this,
            "onboarding",
            provider = "ONBOARDING",
            slot = "BKNOB",
        )
    )

    private fun openMain() {
        val intent = MainActivity.newLoginIntent(this)
        // Adds a boolean extra that marks this launch as coming from onboarding; this activity is
        // not finished.
        intent.putExtra("extra:from_onboarding", true)
        startActivity(intent)
    }

    private fun openOpportunityStore() {
        val intent = MainActivity.newFeatureIntent(this, BottomNavSection.OPPORTUNITY_STORE, null)
        intent.putExtra("extra:from_onboarding", true)
        startActivity(intent)
        // Of the launches here, only this one finishes the onboarding screen, so back from the
        // opportunity store does not return to it.
        finish()
    }

    private fun openTopBanks() {
        startActivity(
            BkWebViewActivity.createIntent(
                context = this,
                title = getString(R.string.top_banks),
            )
        )
    }

    // Set when cashback settings were opened; the view model is told on the next resume.
    private var refreshPending = false

    // Set when CrediBoost was opened; the current page is re-bound on the next resume.
    private var notifyPending = false

    override fun onResume() {
        super.onResume()
        if (refreshPending) {
            // The flag is cleared after the call, so the view model hears about each cashback
            // settings visit only once.
            viewModel.onResumed()
            refreshPending = false
        }

        if (notifyPending) {
            notifyPending = false
            val current = viewPager.currentItem
            // Re-binds the page at the pager's current index, using that page as the payload, the
            // same way refreshCurrentPage does.
            adapter.notifyItemChanged(current, adapter.pages[current])
        }
    }

    /**
     * Back does nothing, so users leave onboarding only through the paths above.
     */
    override fun onBackPressed() = Unit
}
