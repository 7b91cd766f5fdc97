/*
 * Shows the user's owned cashback vouchers in three lists: a horizontal merchant strip, active
 * vouchers and a collapsible archive. The view model drives the screen through two LiveData
 * streams. State carries a loading flag and the voucher and merchant lists; it feeds applyState,
 * which fills the adapters and then lets updateVisibility decide which views show from the
 * adapters' item counts. ViewState carries only the archive's expanded flag. Tapping a voucher
 * opens one shared bottom sheet, whose two actions lead to the how-to screen or to a redeem
 * confirmation that archives the voucher. The toolbar home button and back both open the cashback
 * deep link instead of finishing the screen.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.cashback.ui2.MerchantAdapter
import app.cashback.ui2.VoucherAdapter
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui.binding4.LinearRowBinding
import app.ui.binding4.ScreenDetailBinding
import app.ui4.IntentFactory
import app.util.setCompoundDrawableResources
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import com.cysarex.cashback.viewmodel.CashbackAvailableVoucherViewModel
import com.cysarex.cashback.viewmodel.CashbackAvailableVoucherViewModel.State
import com.cysarex.cashback.viewmodel.CashbackAvailableVoucherViewModel.ViewState
import com.cysarex.data.cashback.local.CashbackOwnedMerchant
import com.cysarex.data.cashback.local.CashbackOwnedVoucher
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.google.android.material.bottomsheet.BottomSheetDialog
import deeplink2.DeepLink
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashbackAvailableVouchersActivity : CashbackActivity() {

    private val deepLinkRouter: IntentFactory by inject()
    private val viewModel: CashbackAvailableVoucherViewModel by viewModel()
    /**
     * The callback receives a nullable merchant; onMerchantSelected handles the null case.
     */
    private val merchantHeaderAdapter: MerchantAdapter =
        MerchantAdapter({ onMerchantSelected(it) })
    /**
     * The active and archived adapters get identical callbacks. The first opens the action sheet,
     * the second opens the voucher's barcode or link, and the third only records a redeem event
     * with the merchant name.
     */
    private val availableAdapter: VoucherAdapter =
        VoucherAdapter(
            { showVoucherSheet(it) },
            { openVoucherLink(it) },
            { viewModel.trackMerchantRedeem(it.merchant.merchantName) },
        )
    private val archivedAdapter: VoucherAdapter =
        VoucherAdapter(
            { showVoucherSheet(it) },
            { openVoucherLink(it) },
            { viewModel.trackMerchantRedeem(it.merchant.merchantName) },
        )

    private val binding: ScreenDetailBinding by lazy {
        ScreenDetailBinding.inflate(layoutInflater)
    }
    /**
     * Inflated against binding.root only to get layout parameters, and not attached to it; the
     * bottom sheet takes its root as content.
     */
    private val sheetBinding: LinearRowBinding by lazy {
        LinearRowBinding.inflate(layoutInflater, binding.root, false)
    }
    /**
     * Built once on first use and reused for every voucher, which is why showVoucherSheet rebinds
     * the click listeners each time it shows the sheet.
     */
    val voucherSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this@CashbackAvailableVouchersActivity).apply {
            setCancelable(true)
            setContentView(sheetBinding.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(DrawableRes.icArrowBack)
            title = getString(StringResources.availableVouchersTitle)
        }

        // The 2000 ms delay runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed first. The explanation is marked seen before the onboarding screen is started.
        if (viewModel.shouldShowCashbackOnboarding()) {
            lifecycleScope.launch {
                delay(2000)
                viewModel.markExplanationSeen()
                val intent = CashbackNewOnboardingActivity.createIntent(
                    context = this@CashbackAvailableVouchersActivity,
                    cashbackObTypes = CashbackObTypes.OB_CASHBACK_EXPLANATION,
                )
                startActivity(intent)
            }
        }

        // The spinner is shown before the observers attach, so it stays visible until the first
        // State arrives and applyState sets it.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getState().observe(this, ::applyState)
        viewModel.viewState.observe(this, ::onViewState)

        // The merchant strip scrolls horizontally; the other two lists use the layout manager's
        // default orientation.
        binding.itemsList.adapter = merchantHeaderAdapter
        binding.itemsList.layoutManager = NonPredictiveLayoutManager(
            context = this@CashbackAvailableVouchersActivity,
            orientation = RecyclerView.HORIZONTAL,
            reverseLayout = false,
        )
        binding.summaryList.adapter = availableAdapter
        binding.summaryList.layoutManager = NonPredictiveLayoutManager(
            context = this@CashbackAvailableVouchersActivity,
        )
        binding.historyList.adapter = archivedAdapter
        binding.historyList.layoutManager = NonPredictiveLayoutManager(
            context = this@CashbackAvailableVouchersActivity,
        )

        // Tapping the archive header flips the expanded flag in the view model, and the change
        // comes back through onViewState.
        binding.titleText.setOnClickListener {
            viewModel.toggleArchivedExpanded()
        }
        // Opens the merchant list filtered to the E_BON cashback type, passed in its string form.
        binding.actionButton.setOnClickListener {
            startActivity(
                CashbackMerchantListActivity.createIntent(
                    context = this@CashbackAvailableVouchersActivity,
                    categoryId = CashbackType.E_BON.toString(),
                ),
            )
        }
    }

    /**
     * Home is routed to the cashback deep link, the same as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            openCashbackHelp()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    // Back navigates to the cashback deep link instead of closing the screen.
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        openCashbackHelp()
    }

    /**
     * While loading, both the summary list and the empty-state group are hidden. When loading is
     * done, an empty list shows the group. With any owned vouchers, the adapters are refreshed and
     * updateVisibility then overrides the summary and group visibility from the adapters' item
     * counts. With none, the adapters keep their previous contents.
     */
    private fun applyState(state: State) {
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.summaryList.visibility = if (state.ownedVouchers.isNotEmpty() && !state.isLoading) {
            View.VISIBLE
        } else View.GONE
        binding.group.visibility = if (state.ownedVouchers.isEmpty() && !state.isLoading) {
            View.VISIBLE
        } else View.GONE
        if (state.ownedVouchers.isNotEmpty()) {
            merchantHeaderAdapter.updateMerchants(state.merchants)
            availableAdapter.updateVouchers(state.activeVouchers)
            archivedAdapter.updateVouchers(state.archivedVouchers)
            updateVisibility()
        }
    }

    /**
     * Runs only after the redeem confirmation. It records the selection, archives the voucher
     * through the view model and passes null to the active adapter's merchant filter, the same
     * value onMerchantSelected forwards when no merchant is given.
     */
    private fun openVoucher(voucher: CashbackOwnedVoucher) {
        viewModel.trackMerchantSelected(voucher.merchant.merchantName)
        viewModel.setVoucherArchived(voucher)
        availableAdapter.filterByMerchant(null)
    }

    /**
     * Tracking is skipped for null, but the filter call still receives the null.
     */
    private fun onMerchantSelected(merchant: CashbackOwnedMerchant?) {
        if (merchant != null) {
            viewModel.trackMerchantOpen(merchant.merchantName)
        }
        availableAdapter.filterByMerchant(merchant)
    }

    /**
     * The listeners are replaced on every call, so the sheet's actions act on the voucher tapped
     * last, not on the one bound when the sheet was first built.
     */
    private fun showVoucherSheet(voucher: CashbackOwnedVoucher) {
        voucherSheet.show()
        sheetBinding.valueText.setOnClickListener {
            openHowTo(voucher)
        }
        sheetBinding.labelText.setOnClickListener {
            showRedeemDialog(voucher)
        }
    }

    private fun openVoucherLink(voucher: CashbackOwnedVoucher) {
        viewModel.trackMerchantAmount(voucher.merchant.merchantName, voucher.amount.toDouble())
        // Elvis binds tighter than !=, so this is true when either the voucher's link or its
        // merchant's link is non-null.
        val hasLink = voucher.link ?: voucher.merchant.link != null
        // A non-empty barcode takes priority over any link. With no barcode and no link nothing
        // opens, although the amount has already been tracked.
        when {
            voucher.barcode.isNotEmpty() -> {
                startActivity(CashbackVoucherBarcodeActivity.newIntent(this, voucher))
            }

            hasLink -> {
                startActivity(
                    BkWebViewActivity.createIntent(
                        context = this,
                        url = voucher.link ?: voucher.merchant.link ?: "",
                    )
                )
            }
        }
    }

    private fun openHowTo(voucher: CashbackOwnedVoucher) {
        viewModel.trackMerchantDismiss(voucher.merchant.merchantName)
        startActivity(
            CashbackMerchantHowToSpecificActivity.createIntent(
                context = this@CashbackAvailableVouchersActivity,
                merchantName = voucher.merchant.merchantName,
                merchantId = voucher.merchant.merchantId,
            )
        )
        // The sheet is closed only after the how-to screen has been started.
        voucherSheet.dismiss()
    }

    private fun onViewState(state: ViewState) {
        // Uses only the expanded flag; updateVisibility also hides the archive list when it has no
        // items.
        binding.historyList.visibility = if (state.isArchivedExpanded) View.VISIBLE else View.GONE
        val arrowResource = if (state.isArchivedExpanded) {
            DrawableRes.icArchivedExpanded
        } else DrawableRes.icArchivedCollapsed
        // The arrow goes in the end compound-drawable slot, and the other three slots are cleared.
        binding.titleText.setCompoundDrawableResources(null, null, arrowResource, null)
    }

    private fun openCashbackHelp() {
        val intent = deepLinkRouter.createIntent(
            context = this,
            uri = DeepLink.CASHBACK.build(),
        )
        // When the router returns no intent, nothing happens and the screen stays open, for both
        // back and home.
        if (intent != null) {
            startActivity(intent)
        }
    }

    private fun showRedeemDialog(voucher: CashbackOwnedVoucher) {
        ChoiceDialogBuilder(this)
            .setIconRes(DrawableRes.icRedeemDialog)
            .setIconTint(ColorRes.redeemDialogIconTint)
            .setTitle(StringResources.redeemDialogTitle)
            .setPrimaryButton(StringResources.redeemDialogConfirm) {
                // Confirm closes the sheet before archiving; cancel does nothing beyond returning
                // true.
                voucherSheet.dismiss()
                openVoucher(voucher)
                true
            }
            .setSecondaryButton(StringResources.redeemDialogCancel) { true }
            .create()
            .show()
    }

    private fun updateVisibility() {
        binding.summaryList.visibility = if (availableAdapter.itemCount > 0) View.VISIBLE else View.GONE
        binding.group.visibility = if (availableAdapter.itemCount == 0) View.VISIBLE else View.GONE
        // The merchant strip needs at least two items: an itemCount of 1 hides it and 2 shows it.
        binding.itemsList.visibility = if (merchantHeaderAdapter.itemCount > 1) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (archivedAdapter.itemCount > 0) View.VISIBLE else View.GONE
        // A null ViewState counts as collapsed, so the archive list stays hidden until the view
        // model emits an expanded state.
        val isExpanded = viewModel.viewState.value?.isArchivedExpanded == true
        binding.historyList.visibility =
            if (archivedAdapter.itemCount > 0 && isExpanded) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The intent carries no extras; the screen loads all its data through its view model.
         */
        fun createIntent(context: Context) = Intent(context, CashbackAvailableVouchersActivity::class.java)
    }
}
