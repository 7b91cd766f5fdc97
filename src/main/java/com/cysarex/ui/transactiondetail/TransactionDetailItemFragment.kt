/*
 * Shows the details of one transaction inside a bottom-sheet fragment and turns taps into calls on
 * TransactionDetailItemViewModel. The id comes from newInstance's arguments; onViewCreated wires
 * every static listener, then onActivityCreated starts observing state and navigation and asks the
 * view model to load that id. renderState redraws the views from each State, and handleEvent turns
 * one-shot navigation events into activity launches, a share sheet or calls on the host's
 * DetailListener. itemId is kept so the same transaction can be reloaded after the category or
 * refund screens return OK. Sharing runs from the sheet to a drawable, then a bitmap, then a saved
 * Uri, then a system chooser.
 */
package com.cysarex.ui.transactiondetail

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.cashback.model.RewardsTab
import app.credit.products.clickableItem
import app.expense.ExpenseTypeBottomSheet
import app.expense.ExpenseTypeSection
import app.refund.RefundListAdapter
import app.res.styles.ShareTransactionDrawable
import app.util.ErrorReporter
import app.util.saveBitmapAsUri
import app.util.viewBinding
import app.ui.animation.BoostedMerchantsBuilder
import app.res.styles.SpacingItemDecoration
import app.views.AnimatorCallbacks
import app.ui3.BottomSheetFragment
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.cashback.activity.CashbackActivity2
import com.cysarex.cashback.activity.CashbackIntents
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.databinding.ItemTransactionDetailBinding
import app.binding.TransactionActionsBinding
import com.cysarex.ui.analysis.CategorizeActivity
import com.cysarex.ui.transactiondetail.LoanDetailPagerAdapter.DetailListener
import com.cysarex.ui.transactiondetail.TransactionDetailItemViewModel.Event
import com.cysarex.ui.transactionlist.TransactionListActivity
import com.cysarex.ui.transfer.TransferNavigator
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.android.designsystem.ChildCategory
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import credit.Credit
import credit.navigation.CreditNavigator
import money.Amount
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionDetailItemFragment :
    BottomSheetFragment() {

    /**
     * Resolved through Koin's viewModel() delegate, so it is tied to this fragment; the refund and
     * banner adapters also use it as their listener.
     */
    private val viewModel: TransactionDetailItemViewModel by viewModel()
    private val amountFormatter: MoneyFormatter by inject()
    private val transactionLauncher: CreditNavigator by inject()
    /**
     * Lazy, so the injected formatter is first read when setupViews attaches the list; renderState
     * later feeds it refunds through updateRefunds.
     */
    private val adapter by lazy { RefundListAdapter(amountFormatter) }
    private val bannerAdapter = TransactionDetailAdapter()
    private val currencyProvider: AmountFactory by inject()
    private val cashbackRouter: CashbackIntents by inject()
    private val cashbackBridge: CashbackActivity2 by inject()

    private val repository: CashbackRepository by inject()
    /**
     * Binds to the view that onCreateView inflates, so this and every view getter below only work
     * between onViewCreated and the view's destruction.
     */
    private val binding: ItemTransactionDetailBinding by viewBinding(ItemTransactionDetailBinding::bind)
    /**
     * Lazy because resources need the fragment to be attached; renderState reads it with a 1-based
     * month, so month 1 maps to index 0.
     */
    private val months: Array<String> by lazy { resources.getStringArray(R.array.months) }
    /**
     * Lazy so indicatorView, and with it the binding, is only read once a view exists, which is
     * during setupViews.
     */
    private val snapHelper by lazy { BoostedMerchantsBuilder(indicatorView) }
    private val amountView get() = binding.amount
    private val bannerRecyclerView get() = binding.recyclerViewBanner
    private val futureTagView get() = binding.futureTag
    private val categoryIconView get() = binding.categoryIcon
    private val expenseTypeView get() = binding.cvExpenseType
    private val descriptionGroup get() = binding.descriptionGroup
    private val descriptionView get() = binding.description
    private val fullDescriptionView get() = binding.fullDescription
    private val informationView get() = binding.information
    private val markImageView get() = binding.imageViewMark
    private val markTextView get() = binding.textViewMark
    private val noteInput get() = binding.textInputNote
    private val reallyPaidAmountView get() = binding.reallyPaidAmount
    private val missedCashbackRow get() = binding.rowMissedCashback
    private val categoryRow get() = binding.rowCategory
    private val hideRow get() = binding.rowHide
    private val monthRow get() = binding.rowMonth
    private val recurringRow get() = binding.rowRecurring
    private val refundsRow get() = binding.rowRefunds
    private val indicatorView get() = binding.indicator
    private val scrollView get() = binding.scrollView
    private val selectedImageView get() = binding.imageViewSelected
    private val shareImageView get() = binding.imageViewShare
    /**
     * Set by the host through setCallback; while it is null, the Close, month picker and
     * subscription events do nothing.
     */
    private var callback: DetailListener? = null
    /**
     * Read from the arguments in onActivityCreated and reused by onActivityResult to reload the
     * same transaction.
     */
    private var itemId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only inflates the layout; the binding delegate attaches to this view on first access.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.item_transaction_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired here, before onActivityCreated registers the observers, so they
        // already exist when the first state is rendered.
        setupViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment remains.
        viewModel.getState().observe(viewLifecycleOwner) {
            renderState(it)
        }
        // The cast assumes the navigation stream carries only Event values; any other type would
        // throw a ClassCastException here.
        viewModel.getNavigation().observe(viewLifecycleOwner,
                PathConsumingObserver { handleEvent(it as Event) })
        // With no arguments or no stored id, the default is 0 and the view model is asked to load
        // id 0.
        itemId = arguments?.getLong(EXTRA_ID) ?: 0
        viewModel.load(itemId)
        // Item taps in the refund list and the banner carousel go straight to the view model
        // rather than through this fragment.
        adapter.listener = viewModel
        bannerAdapter.listener = viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two request codes this fragment starts, and only when the result is RESULT_OK,
        // cause a reload; a cancelled screen leaves the shown data as it was.
        if (requestCode in listOf(CATEGORY_REQUEST_CODE, REFUND_REQUEST_CODE) && resultCode == Activity.RESULT_OK) {
            // Refresh the transaction detail after updating it.
            Handler().postDelayed({
                // Runs 300 ms later on a Handler created on the calling thread, reloading with the
                // id stored in onActivityCreated.
                viewModel.load(itemId)
            }, 300)
        }
    }


    //region bindViews
    private fun setupViews() {
        // The note field takes several lines, up to a maximum of 3.
        noteInput.editText.run {
            setSingleLine(false)
            maxLines = 3
        }
        // The category row shows no switch and no leading icon; a tap is passed to
        // viewModel.open().
        categoryRow.detailSwitch.visibility = View.INVISIBLE
        categoryRow.icon.visibility = View.INVISIBLE
        categoryRow.root.setOnClickListener {
            viewModel.open()
        }
        monthRow.detailSwitch.visibility = View.INVISIBLE
        // The month label comes from R.string.month with its first letter capitalized; renderState
        // fills in the value.
        monthRow.title.text = getString(R.string.month).capitalize()
        monthRow.icon.setImageResource(R.drawable.icons_ui_light_calendar)
        monthRow.root.setOnClickListener {
            viewModel.onMonthClick()
        }
        recurringRow.detailSwitch.visibility = View.INVISIBLE
        recurringRow.title.setText(R.string.transaction_detail_recurring)
        // "No" is the starting value; renderState only changes it, to "yes" in grey, when the
        // state is recurring.
        recurringRow.infoValue.setText(R.string.no)
        recurringRow.icon.setImageResource(R.drawable.icons_ui_light_recurring)
        recurringRow.root.setOnClickListener {
            viewModel.onRecurringClick()
        }
        // The hide row keeps only its switch. A tap on the row clicks the switch, so both paths
        // reach the switch listener, which reads the checked state after the toggle.
        hideRow.infoValue.visibility = View.INVISIBLE
        hideRow.continueIcon.visibility = View.INVISIBLE
        hideRow.title.setText(R.string.transaction_detail_hide)
        hideRow.icon.setImageResource(R.drawable.icons_ui_light_visibility_off)
        hideRow.root.setOnClickListener {
            hideRow.detailSwitch.performClick()
        }
        hideRow.detailSwitch.setOnClickListener {
            viewModel.setDetails(isHidden = (it as SwitchCompat).isChecked)
        }
        // Refunds appear as a vertical list with spacing decoration, backed by the shared
        // RefundListAdapter.
        refundsRow.recyclerView.run {
            adapter = this@TransactionDetailItemFragment.adapter
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = true
            addItemDecoration(SpacingItemDecoration(context))
        }
        // The button and the edit text both open the refund picker through the view model.
        refundsRow.refundButton.setOnClickListener {
            viewModel.showRefundPicker()
        }
        refundsRow.editText.setOnClickListener {
            viewModel.showRefundPicker()
        }

        // Checking runs the reveal, which is skipped if the view is detached or already visible,
        // then stores the flag and updates the label.
        markImageView.setOnClickListener {
            revealSelectedImage()
            viewModel.updateTransactionChecked(true)
            markTextView.setText(R.string.transaction_detail_checked)
        }
        shareImageView.setOnClickListener {
            viewModel.shareTransaction()
        }
        // Unchecking reverses the steps: hide animation, store false, label changes to unchecked.
        selectedImageView.setOnClickListener {
            hideSelectedImage()
            viewModel.updateTransactionChecked(false)
            markTextView.setText(R.string.transaction_detail_unchecked)
        }
        // Toggles between the short form (description plus date and account line) and the full
        // description, using the full view's GONE state as the switch.
        descriptionGroup.setOnClickListener {
            if (fullDescriptionView.visibility == View.GONE) {
                descriptionView.visibility = View.GONE
                informationView.visibility = View.GONE
                fullDescriptionView.visibility = View.VISIBLE
            } else {
                descriptionView.visibility = View.VISIBLE
                informationView.visibility = View.VISIBLE
                fullDescriptionView.visibility = View.GONE
            }
        }
        // Sets up the banners as a horizontal carousel with nested scrolling off; the page
        // indicator and snap helper both attach to the same RecyclerView.
        bannerRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        bannerRecyclerView.adapter = bannerAdapter
        bannerRecyclerView.isNestedScrollingEnabled = false
        indicatorView.attachToRecyclerView(bannerRecyclerView)
        snapHelper.attachToRecyclerView(bannerRecyclerView)
    }

    /**
     * Circular reveal from the centre with the radius growing from 0 to half the width; a 48 px
     * wide view grows to radius 24. It is guarded because ViewAnimationUtils cannot animate a
     * detached view, and skipped when already visible.
     */
    private fun revealSelectedImage() {
        if (selectedImageView.isAttachedToWindow && selectedImageView.visibility != View.VISIBLE) {
            val centerX = selectedImageView.width / 2
            val centerY = selectedImageView.height / 2
            val startRadius = 0f
            val endRadius = selectedImageView.width / 2f
            val anim = ViewAnimationUtils.createCircularReveal(selectedImageView, centerX, centerY, startRadius, endRadius)
            anim.addListener(object : AnimatorCallbacks() {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is set when the animation starts, so the view becomes visible
                    // while the circle grows.
                    selectedImageView.visibility = View.VISIBLE
                }
            })
            anim.start()
        }
    }

    /**
     * The reverse of revealSelectedImage: the radius shrinks from half the width to 0. There is no
     * visibility check, so it animates even if the image is already hidden. onEnd runs only after
     * the animation ends, and never if the view is detached.
     */
    private fun hideSelectedImage(onEnd: () -> Unit = {}) {
        if (!selectedImageView.isAttachedToWindow) return
        val centerX = selectedImageView.width / 2
        val centerY = selectedImageView.height / 2
        val startRadius = selectedImageView.width / 2f
        val endRadius = 0f
        val anim = ViewAnimationUtils.createCircularReveal(selectedImageView, centerX, centerY, startRadius, endRadius)
        anim.addListener(object : AnimatorCallbacks() {
            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE rather than GONE keeps the image's space in the layout, so the reveal
                // has a width and height to work from later.
                selectedImageView.visibility = View.INVISIBLE
                onEnd()
            }
        })
        anim.start()
    }
//endregion

//region ViewModel contract

    private fun handleEvent(event: Event) {
        // Each branch that needs a Context either returns early through context?.let or run when
        // detached, or calls requireContext, which throws when there is no context.
        when (event) {
            is Event.ShowCategorySelector -> {
                context?.let {
                    // Started for a result with CATEGORY_REQUEST_CODE, so a successful change
                    // triggers the delayed reload in onActivityResult.
                    startActivityForResult(
                            CategorizeActivity.createIntent(it,
                                    event.transactionId,
                                    event.income,
                                    event.categoryId,
                                    event.parentCategoryId,
                                    event.customColor,
                                    event.customIcon),
                            CATEGORY_REQUEST_CODE)
                }
            }
            is Event.ShowSubscriptionConfirmation -> callback?.onConfirm(event.callback)
            is Event.ShowPaywall -> {
                // The checked image is animated away before the offerwall opens.
                hideSelectedImage()
                context?.run {
                    // The offerwall intent carries the plan type and tracking values from the
                    // event, plus the fixed origin "transaction detail".
                    val intent = BillingIntentFactory.createOfferwallIntent(context = this,
                        planType = event.planType,
                        comeFromTracking = "transaction detail",
                        actionTracking = event.actionTracking,
                        comeFrom = event.reorder,
                        entryPoint = event.entryPoint)
                    startActivity(intent)
                }
            }
            is Event.ShowMonthPicker -> callback?.onIndexChanged(event.currentMonth, event.callback)
            is Event.ShowRefundSelector -> {
                context?.run {
                    // These extras set up the transaction list for refund picking: the account ids
                    // to list, the refunded transaction id and the ids already linked as refunds.
                    val bundle = Bundle().apply {
                        putLongArray("extra:account_ids", event.accountIds.toLongArray())
                        putBoolean("extra:account_hidden", false)
                        putBoolean("extra:from_refund", true)
                        putLong("extra:refund_by", event.transactionRefundId)
                        putLongArray("extra:refund_ids", event.refundByIds.toLongArray())
                    }
                    // REFUND_REQUEST_CODE sends an OK result to the same delayed reload that
                    // category changes use.
                    startActivityForResult(
                        TransactionListActivity.createIntent(
                            context = this,
                            title = getString(R.string.transaction_list_refund_title),
                            extras = bundle
                        ),
                        REFUND_REQUEST_CODE
                    )
                }
            }
            is Event.Close -> {
                // Closing is handed to the host; nothing happens when no callback is set.
                callback?.onBack()
            }
            is Event.ShowShareSheet -> {
                showShareSheet(event)
            }
            // NavigateTransfer is matched by equality, not with is, because it is used as a single
            // value.
            Event.NavigateTransfer -> TransferNavigator.startFlow(requireContext())

            is Event.OpenUrl -> {
                // Opens the event's URL in the in-app web view activity.
                val intent = BkWebViewActivity.createIntent(
                    requireContext(), event.url
                )

                startActivity(intent)
            }

            is Event.ShowLoanEligibility -> when (event.eligibility) {
                // Each credit offer maps to its own launcher; NOT_ELIGIBLE is matched explicitly
                // and does nothing.
                Credit.Offer.CREDIT_CL -> launchCreditLine()
                Credit.Offer.CREDIT_CDP -> launchCrediBoost()
                Credit.Offer.CREDIT_CETELEM -> launchCetelemCredit()
                Credit.Offer.CREDIT_LOANS -> launchLoansCredit()
                Credit.Offer.NOT_ELIGIBLE -> Unit
            }
        }
    }

    private fun launchCrediBoost() {
        // Starts the boost launcher with fixed tracking values for this screen.
        startActivity(
                CrediBoostLauncherActivity.createIntent(
                        requireContext(),
                        TrackingInfo(
                                from = "transaction detail",
                                source = "BKNBPL",
                                content = "TRANSACTION"
                        )
                )
        )
    }

    private fun launchCetelemCredit() {
        // The URL is read from a string resource and opened in the in-app web view;
        // launchLoansCredit does the same with another resource.
        val intent = BkWebViewActivity.createIntent(
            requireContext(),
            getString(R.string.cetelem_credit)
        )

        startActivity(intent)
    }

    private fun launchCreditLine() {
        // The credit-line intent comes from the injected CreditNavigator, with tracking origin
        // "transaction".
        val intent =
            transactionLauncher.resolveCreditLineIntent(requireContext(), TrackingInfo("transaction"))
        startActivity(intent)
    }

    private fun launchLoansCredit() {
        val intent = BkWebViewActivity.createIntent(
            requireContext(),
            getString(R.string.loans_credit)
        )

        startActivity(intent)
    }

    //endregion
    // region Dialog
    private fun showShareSheet(action: Event.ShowShareSheet) {
        // Builds a sheet with two choices. Each choice reports its label to the view model, shares
        // the banner with its own text, then dismisses the sheet. Nothing happens when the
        // fragment has no context.
        context?.run {
            // Inflated with no parent, since the BottomSheetDialog receives the view through
            // setContentView.
            val view = layoutInflater.inflate(R.layout.view_transaction_details_share, null)
            val binding = TransactionActionsBinding.bind(view)
            val dialog = BottomSheetDialog(this)
            binding.transactionName.text = action.description
            // Uses the same icon inputs as the main category icon in renderState, taken from the
            // event.
            binding.categoryIcon.setIconWithParent(
                    action.hasCustomCategory,
                    action.categoryId,
                    action.customIcon,
                    action.customColor,
                    action.parentCategoryId
            )
            binding.refundContainer.setOnClickListener {
                viewModel.onShareOptionSelected("ask for refund")
                shareBanner(this@run, action, getString(R.string.transaction_detail_shared_text_refund))
                dialog.dismiss()
            }
            binding.shareContainer.setOnClickListener {
                viewModel.onShareOptionSelected("share")
                shareBanner(this@run, action, getString(R.string.transaction_detail_shared_text_share))
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    private fun buildShareDrawable(
            context: Context,
            action: Event.ShowShareSheet
    ): Drawable {
        // For custom categories action.customIcon is expected to be a hex code point. It is turned into
        // a character through an HTML numeric entity, so "1F600" becomes the entity for U+1F600.
        val category =
                if (action.hasCustomCategory) Html.fromHtml("&#x" + action.customIcon).toString()
                else getString(ChildCategory.find(action.categoryId, action.hasCustomCategory).labelRes)

        // Packs the event's amount, description, category, date and account into the drawable that
        // becomes the shared image.
        return ShareTransactionDrawable(
                context = context,
                config = ShareTransactionDrawable.ShareConfig.ShareTransactionConfig(
                        amount = action.amount,
                        name = action.description,
                        iconCategory = category,
                        nameCategory = action.categoryName,
                        date = action.date,
                        bankName = action.bankAccount
                )
        )
    }

    private fun shareBanner(
            context: Context,
            action: Event.ShowShareSheet,
            sharedText: String
    ) {
        val drawable = buildShareDrawable(
                context = context,
                action = action
        )
        // The bitmap is sized to the drawable's intrinsic width and height in ARGB_8888.
        val bitmap = drawable.toBitmap(
                width = drawable.intrinsicWidth,
                height = drawable.intrinsicHeight,
                config = Bitmap.Config.ARGB_8888
        )
        // A missing bitmap is reported through ErrorReporter and the share stops silently; the
        // same happens when saving the Uri fails.
        if (bitmap == null) {
            ErrorReporter.onError(IllegalStateException("Shared bitmap should not be null"))
            return
        }

        // The saved Uri is what the receiving app reads, paired with the text chosen in the sheet.
        val uri = bitmap.saveBitmapAsUri(context)
        if (uri == null) {
            ErrorReporter.onError(IllegalStateException("Shared uri should not be null"))
            return
        }
        sendShareIntent(uri, sharedText)
    }

    private fun sendShareIntent(
            uri: Uri,
            sharedText: String
    ) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the saved image Uri; the MIME
        // type is set to image/png.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, sharedText)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "image/png"
        }
        // A chooser with a null title lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    // endregion
    private fun renderState(state: TransactionDetailItemViewModel.State) {
        // Banners reach the adapter only when the list is non-empty; an empty list hides the
        // carousel but leaves the previous items in the adapter.
        if (state.banners.isNotEmpty()) {
            bannerAdapter.cardStatus = state.abTestBannerLoan
            bannerAdapter.setBanners(state.banners)
            indicatorView.refresh()
        }
        bannerRecyclerView.visibility = if (state.banners.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The page indicator only appears with two or more banners; a single banner shows with no
        // indicator.
        indicatorView.visibility = if (state.banners.size > 1) {
            View.VISIBLE
        } else View.GONE

        // Scrolls back to the top only when the state asks for it.
        if (state.resetScroll) {
            scrollView.scrollTo(0, 0)
        }
        amountView.text = state.amount
        descriptionView.text = state.description
        fullDescriptionView.text = state.fullDescription
        // Date and account name share one line, for example "12 March | Savings".
        informationView.text = state.date + " | " + state.accountName
        categoryRow.infoValue.text = state.categoryName
        // The row stays clickable only while the transaction is not recurring. Only the recurring
        // case sets its text and colour; the "no" default comes from setupViews.
        recurringRow.root.isClickable = !state.isRecurring
        if (state.isRecurring) {
            recurringRow.infoValue.setText(R.string.yes)
            recurringRow.infoValue.setTextColor(
                    ContextCompat.getColor(
                            recurringRow.root.context,
                            R.color.grey250
                    )
            )
        }
        // The header icon and the category row icon get the same five values, so both always show
        // the same category.
        categoryIconView.setIconWithParent(
                state.hasCustomCategory,
                state.categoryId,
                state.customCategoryIcon,
                state.customCategoryColor,
                state.parentCategoryId
        )
        categoryRow.categoryIcon.setIconWithParent(
                state.hasCustomCategory,
                state.categoryId,
                state.customCategoryIcon,
                state.customCategoryColor,
                state.parentCategoryId
        )
        // Titles, icon and click handler are set on every render. The tap reads isCashbackEnabled
        // at click time: when disabled it opens the cashback bridge activity, otherwise it opens
        // the rewards screen on the MISSED tab.
        with(missedCashbackRow) {
            title.setText(R.string.cashback_header)
            icon.setImageResource(R.drawable.ic_outlined_strongbox)
            detailSwitch.visibility = View.INVISIBLE
            root.setOnClickListener {
                val intent = if (!repository.isCashbackEnabled()) {
                    cashbackBridge.createIntent(requireContext(), "transaction")
                } else {
                    cashbackRouter.createRewardsTransactionsIntent(
                            context = requireContext(),
                            intentOrigin = null,
                            from = "transaction",
                            initialTab = RewardsTab.MISSED
                    )
                }
                startActivity(intent)
            }
        }

        // The whole missed-cashback block, including the row's visibility, is only touched when
        // cashbackAmount is present. With null, the row keeps whatever visibility the layout or an
        // earlier state gave it.
        state.cashbackAmount?.let {
            // The row is visible unless cashback is enabled and this transaction already has
            // cashback. No current transaction counts as "no cashback", so the row shows.
            missedCashbackRow.root.visibility =
                    if (repository.isCashbackEnabled() &&
                            state.currentTransaction?.isCashbackPresent == true)
                        View.GONE
                    else
                        View.VISIBLE

            // The amount is turned into a Double and formatted in the base currency from
            // AmountFactory, then shown in the row's tag, which is made visible.
            val cashbackText = amountFormatter.format(
                    Amount(
                            it.toDouble(),
                            currencyProvider.getBaseCurrency()
                    )
            )
            missedCashbackRow.missedCashbackTag.apply {
                visibility = View.VISIBLE
                setState(cashbackText)
            }
        }
        // The future tag follows isFuture on every render.
        futureTagView.visibility = if (state.isFuture) View.VISIBLE else View.GONE
        // The month is 1-based: a value of 3 shows months[2]. A null month leaves the current text
        // unchanged.
        state.month?.let { monthRow.infoValue.text = months[it.toInt() - 1] }
        // A null isHidden leaves the switch as it was.
        state.isHidden?.let { hideRow.detailSwitch.isChecked = it }
        // Only a true value reveals the image and sets the checked label; false or null leaves the
        // image and label unchanged.
        if (state.isMarked == true) {
            revealSelectedImage()
            markTextView.setText(R.string.transaction_detail_checked)
        }
        // The text is written only when it differs, so repeating a state does not overwrite what
        // the field already holds. The listener, set again on every non-null note, sends each edit
        // to viewModel.note.
        state.note?.let { tx ->
            if (noteInput.text != tx) {
                noteInput.text = tx
            }
            noteInput.setOnTextChangedListener { viewModel.note = it }
        }
        // The expense-type section is composed only for non-income transactions. The open flag is
        // local Compose state, kept with remember, so the sheet shows only while it is true.
        state.expenseType?.let { expenseType ->
            if (!state.isIncome) {
                expenseTypeView.setContent {
                    var isBottomSheetShown by remember { mutableStateOf(false) }
                    ExpenseTypeSection(expenseType,
                        Modifier.clickableItem { isBottomSheetShown = true })
                    if (isBottomSheetShown) {
                        // The bottom sheet also needs currentTransaction, passing its description
                        // and its id as a one-item list; the chosen type goes to
                        // updateExpenseType.
                        state.currentTransaction?.let { transaction ->
                            ExpenseTypeBottomSheet(onDismissRequest = { isBottomSheetShown = false },
                                title = transaction.description,
                                transactionIdsList = listOf(transaction.id),
                                expenseTypeClicked = {
                                    viewModel.updateExpenseType(it)
                                })
                        }
                    }
                }
            }
        }

        when {
            // Income shows the refund row with the income title, and spending hides it; the
            // refunds check below can show it again.
            state.isIncome -> {
                refundsRow.root.visibility = View.VISIBLE
                refundsRow.titleText.setText(R.string.transaction_details_refund_title_income)
            }
            else -> {
                refundsRow.root.visibility = View.GONE
            }
        }
        // Any refund makes the row visible even for spending, overriding the GONE above. Income
        // keeps the edit text and a title that opens the picker; spending hides the edit text and
        // replaces the title listener with an empty one.
        if (state.refunds.isNotEmpty()) {
            refundsRow.root.visibility = View.VISIBLE
            refundsRow.refundButton.visibility = View.INVISIBLE
            if (state.isIncome) {
                refundsRow.editText.visibility = View.VISIBLE
                refundsRow.titleText.setText(R.string.transaction_details_refund_title_income)
                refundsRow.titleText.setOnClickListener {
                    viewModel.showRefundPicker()
                }
            } else {
                refundsRow.editText.visibility = View.GONE
                refundsRow.titleText.setText(R.string.transaction_details_refund_title_spending)
                refundsRow.titleText.setOnClickListener {
                }
            }
            refundsRow.contentText.visibility = View.INVISIBLE
            refundsRow.recyclerView.visibility = View.VISIBLE
            // The last argument is true for spending, false for income, along with the list and
            // the really-paid text.
            adapter.updateRefunds(state.refunds, state.reallyPaid, !state.isIncome)
            reallyPaidAmountView.text = state.reallyPaid
            reallyPaidAmountView.visibility = View.VISIBLE
        } else {
            // With no refunds, the add button and content text show while the list and really-paid
            // amount are hidden; the row's visibility stays as the income check set it.
            refundsRow.refundButton.visibility = View.VISIBLE
            refundsRow.editText.visibility = View.GONE
            refundsRow.contentText.visibility = View.VISIBLE
            refundsRow.recyclerView.visibility = View.INVISIBLE
            reallyPaidAmountView.visibility = View.GONE
        }
    }

    /**
     * The host sets or clears the listener that receives Close, month picker and subscription
     * events.
     */
    fun setCallback(callback: DetailListener?) {
        this.callback = callback
    }

    companion object {
        private const val EXTRA_ID = "extra:id"
        /**
         * These codes tell apart the two results that onActivityResult reloads on; any other code
         * is ignored.
         */
        private const val CATEGORY_REQUEST_CODE = 29
        private const val REFUND_REQUEST_CODE = 31

        /**
         * The only shown way to pass the transaction id in: it is stored under EXTRA_ID and read
         * back in onActivityCreated.
         */
        fun newInstance(transActionId: Long): TransactionDetailItemFragment {
            val args = Bundle()
            args.putLong(EXTRA_ID, transActionId)
            val fragment = TransactionDetailItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
