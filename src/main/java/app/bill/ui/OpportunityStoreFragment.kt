/*
 * Shows the opportunities tab: a horizontal pager of opportunities, a two-column category grid,
 * bank sections, a bills list and two Compose hosts for the bank fees section and bottom sheets.
 * All of it is fed by an OpportunityListViewModel shared across the activity. State flows one way:
 * stateLive, opportunitiesLive and the view model's flows are observed and rendered here. Clicks
 * go back to the view model and come out again as paths on pathEvents, which handleEvent turns
 * into activity starts or sheets. The binding lives only between onCreateView and onDestroyView,
 * so each view access goes through binding?, and the lists are set up in onViewCreated before bill
 * data is observed.
 */
package app.bill.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.BoostedMerchantsBuilder as OverflowIndicatorHelper
import app.animation.PagerScrollListener
import app.bank.ui.ChargeBankSection
import app.bank.ui.progressionCard as ProgressionCards
import app.ui.base2.BaseFragment
import melverex.EngagementBottomSheet as BillingSheet
import melverex.DialogChoice
import melverex.State as OpportunitiesState
import melverex.OptionsArgs
import app.billing.MoneyFormatter
import app.billing.ui.BillingAdapter
import app.billing.ui.CategoryAdapter
import app.binding.OpportunityStoreBinding
import app.period.PeriodProvider
import app.credit.products.AppTheme
import app.credit.products.spacing16a as sectionPadding
import analytics.ChatAction as ActionDeepLink
import ui.DismissibleSheet
import app.preferenceuser.ui.PreferenceSheet
import app.res.styles.ChoiceDialogBuilder
import app.res.styles.dpToPx
import app.res.styles.showSnackbar
import app.sections.SectionAdapter
import com.cysarex.R
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.EventObserver
import com.cysarex.data.entity.ItemOpportunityBilling
import com.cysarex.data.entity.OpportunityArchiveReason
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OpportunityWithLottie
import com.cysarex.data.entity.RowType
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.calnetor.detailbank.CalneTorDetailsActivity
import com.cysarex.calnetor.opportunity.CalneTorOpportunityViewModel
import com.cysarex.ui.coach.opportunity.CategoryView
import com.cysarex.ui.coach.opportunity.OpportunityBillingDetailsActivity
import com.cysarex.ui.coach.opportunity.OpportunityCtaNavigator
import com.cysarex.ui.coach.opportunity.OpportunityListViewModel
import com.cysarex.ui.coach.opportunity.OpportunityListViewModel.CoachPath
import com.cysarex.ui.coach.opportunityhome.bottomsheet.OpportunityBillingStatusBottomSheet
import com.cysarex.ui.coach.opportunityhome.bottomsheet.OpportunityBillingStatusBottomSheet.BillingStatusBottomSheetType
import com.cysarex.ui.coach.opportunityothersubscription.OpportunityOtherSubscriptionActivity
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements PagerScrollListener.Listener, so taps on pager pages come back through onItemClicked.
 */
class OpportunityStoreFragment : BaseFragment(), PagerScrollListener.Listener {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that span, which is why
     * callbacks that can outlive the view use binding? and then do nothing.
     */
    private var binding: OpportunityStoreBinding? = null

    /**
     * Built with the hosting activity as its parameter and handed to listViewModel as one of its
     * creation parameters.
     */
    private val detailsViewModel by inject<OpportunityCtaNavigator> {
        parametersOf(activity)
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; the
     * tracking info read from the arguments and detailsViewModel only take effect when the
     * instance is first created.
     */
    private val listViewModel by activityViewModel<OpportunityListViewModel> {
        parametersOf(arguments?.getParcelable<TrackingInfo>("extra:tracking"), detailsViewModel)
    }

    /**
     * Opens the chat, reports through chatOpenFlow whether it is open, and gives the count shown
     * in the fab badge.
     */
    private val trackingRepository by inject<ChatRepository>()

    /**
     * Pager adapter; renderState compares its sectionData with each new state to decide whether to
     * resubmit.
     */
    private val opportunityAdapter by lazy {
        CategoryView(
            listViewModel
        )
    }

    // snaps the opportunity pager and drives the page indicator
    private val overflowIndicatorHelper by lazy {
        // The binding!! here means the first access must happen while the view exists;
        // setupOpportunityLists is where it is first touched.
        OverflowIndicatorHelper(binding!!.opIndicator)
    }

    private val billAdapter by lazy { CategoryAdapter(listViewModel) }

    /**
     * Holds the bank sections; renderState replaces them only when the state has some.
     */
    private val bankAdapter by lazy { SectionAdapter(listViewModel) }

    private val subscriptionHelper by inject<MoneyFormatter>()

    private val consentHelper by inject<PeriodProvider>()


    /**
     * Adapter of the bills list; updateBills submits rows to it only when at least one row is
     * OPTIMIZABLE or NOT_OPTIMIZABLE.
     */
    private val optimizeAdapter: BillingAdapter by lazy {
        BillingAdapter(
            listViewModel,
            subscriptionHelper,
            consentHelper
        )
    }

    /**
     * Hiding or showing the fragment through a transaction does not run onResume, so the badge is
     * refreshed here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshFab()
    }

    // =============================================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container itself.
        binding = OpportunityStoreBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the view hierarchy go; state updates that still arrive
        // afterwards touch nothing.
        binding = null
    }

    /**
     * State is observed with the fragment's own lifecycle rather than the view's, so renderState
     * can run when no view exists and relies on binding? for that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)

        val liveData = listViewModel.stateLive
        liveData.observe(this) {
            renderState(it)
        }

        listViewModel.buildViaDev("tab opportunities")
        listViewModel.getMonthFromDevMode()
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        // Adapters and layout managers are set before opportunitiesLive is observed, so the first
        // bill emission lands in a ready list.
        setupOpportunityLists()

        setupOptimizeList()

        setupClicks()

        listViewModel.opportunitiesLive.observe(viewLifecycleOwner) {
            handleBills(it)
        }

        // A non-null count from the view model opens the bank fees feedback dialog straight away.
        listViewModel.getFeedbackCount()?.let { count ->
            showCalneTorDialog(count)
        }

    }

    /**
     * Each resume tells the view model the tab is seen and refreshes data, then rebuilds both
     * Compose hosts; setContent replaces whatever content each host held before.
     */
    override fun onResume() {
        super.onResume()
        listViewModel.userIsVisible()
        listViewModel.pendingFlagUpdate()
        listViewModel.refresh()
        refreshFab()
        showBillComposable()
        showArchiveComposable()
    }

    override fun onPause() {
        super.onPause()
        // Every pause passes false to zendeskOpen, paired with the chat state set while the tab is
        // shown.
        listViewModel.zendeskOpen(false)
    }

    override fun onActivityCreated(savedInstance: Bundle?) {
        super.onActivityCreated(savedInstance)

        // Tied to the view lifecycle, so navigation paths are handled only while a view exists;
        // each path is routed through handleEvent.
        listViewModel.pathEvents.observe(viewLifecycleOwner, EventObserver { handleEvent(it) })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 27 with RESULT_OK reports a changed opportunity; its id comes from the
        // result extras and is null when there are no extras. Any other result goes to the base
        // class.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            val opportunityId = data?.extras?.getLong("arg:opportunityId")
            listViewModel.onOpportunityChanged(opportunityId)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so the profile item is not added twice when the menu is
        // rebuilt.
        menu.clear()
        val item = menu.add(Menu.NONE, R.id.menuitem_profile, 1, "profile")
        item.setIcon(R.drawable.ic_user)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val icon = item.icon
        // mutate gives this icon its own state, so the tint does not spread to other uses of the
        // same drawable.
        icon?.mutate()
        icon?.setTint(ContextCompat.getColor(requireContext(), R.color.coconut))
    }

    /**
     * The chat open flow is collected in the fragment's lifecycleScope, which outlives the view,
     * so each emission sets visibility through binding? and then refreshes the badge.
     */
    private fun setupClicks() {
        binding?.fabZendesk?.setOnClickListener {
            trackingRepository.openChat(requireActivity(), "opportunities")
        }

        lifecycleScope.launch {
            trackingRepository.chatOpenFlow.collect {
                binding?.fabZendesk?.isVisible = it
                refreshFab()
            }
        }

    }

    /**
     * Turns each navigation path from the view model into an activity start or a sheet; a path
     * matching none of the branches does nothing. BankCardPath and EmptyPath come from the bank
     * fees Compose content, which dispatches them back through the view model.
     */
    private fun handleEvent(path: ConsumableEvent.Path) {
        when (path) {
            is CoachPath.OpportunityBillingPath -> {
                val intent =
                    OpportunityBillingDetailsActivity.createIntent(
                        requireContext(),
                        path.opportunityBilling
                    )
                startActivity(intent)
            }

            is CoachPath.OpenFaqPath -> {
                val intent =
                    BkWebViewActivity.createIntent(
                        requireContext(),
                        "",
                        path.opportunityBilling.name
                    )
                startActivity(intent)
            }

            is CoachPath.OpenSupportPath -> {
                val intent = OpportunityOtherSubscriptionActivity.createIntent(requireContext())
                startActivity(intent)
            }

            is CoachPath.OpportunityBillingMorePath -> {
                // Adds the status sheet only if none is showing, see showBillingStatusSheet.
                showBillingStatusSheet(path.opportunityBilling, path.billingStatusBottomSheet)
            }

            is CoachPath.OpenHelpPath -> {

                val intent = BkWebViewActivity.createIntent(
                    requireContext(),
                    getString(
                        R.string.opportunity_missing_invoice
                    )
                )
                startActivity(intent)
            }

            is CoachPath.EmptyPath -> {
                val intent = BkWebViewActivity.createIntent(
                    requireContext(),
                    getString(
                        R.string.opportunity_bonus_bank_url
                    )
                )
                startActivity(intent)
            }

            is CoachPath.BankCardPath -> {
                // Only the bank's id is passed on to the details screen.
                val intent = CalneTorDetailsActivity.createIntent(
                    requireContext(),
                    path.bankCharge.bank.id
                )
                startActivity(intent)
            }

            is CoachPath.OpenPartnersPath -> {
                val intent = BkWebViewActivity.createIntent(
                    requireContext(),
                    getString(R.string.opportunity_coach_advise_url)
                )
                startActivity(intent)
            }
        }
    }


    /**
     * Runs for each opportunitiesLive emission: the rows are rendered first, then a non-null
     * subcategory from getFeedbackStatus opens the bill type feedback dialog.
     */
    private fun handleBills(it: List<ItemOpportunityBilling>) {
        updateBills(it)
        listViewModel.getFeedbackStatus()?.let { subCategory ->
            showBillTypeDialog(subCategory)
        }
    }

    /**
     * Chooses between two views by row type. If no row is OPTIMIZABLE or NOT_OPTIMIZABLE, an empty
     * list included, the bank fees Compose view replaces the bills list and the add-bank button
     * shows only when checkEligibility returns false. Otherwise the bills list is shown with every
     * row submitted, other row types included. Called from handleBills and again after the billing
     * sheet refetches bills.
     */
    private fun updateBills(bills: List<ItemOpportunityBilling>) {

        val calneTor = bills.any {
            it.type == RowType.NOT_OPTIMIZABLE || it.type == RowType.OPTIMIZABLE
        }

        if (!calneTor) {
            binding?.cvCalneTor?.visibility = View.VISIBLE
            binding?.rvCategoryBilling?.visibility = View.GONE

            if (!listViewModel.checkEligibility()) {
                binding?.mbtAddBank?.visibility = View.VISIBLE
            } else {
                binding?.mbtAddBank?.visibility = View.GONE
            }
        } else {
            binding?.cvCalneTor?.visibility = View.GONE
            binding?.rvCategoryBilling?.visibility = View.VISIBLE

            optimizeAdapter.submitList(bills)

            // opened from the matching deep link: scroll towards the bills list
            if (listViewModel.trackingInfo.actionDeepLink == ActionDeepLink.MyBills) {
                lifecycleScope.launch {
                    // The list's y is read after the one-second delay, not when the rows are
                    // submitted; the scroll then runs over 500 ms.
                    delay(1000)
                    binding?.rootView2?.smoothScrollTo(
                        0,
                        dpToPx(binding?.rvCategoryBilling?.y?.toInt() ?: 0),
                        500
                    )
                }
            }
        }
    }

    /**
     * Does nothing without a view; otherwise asks the repository for the count and passes it on
     * together with the fab.
     */
    private fun refreshFab() {
        binding?.fabZendesk?.let { fab ->
            trackingRepository.getUnreadCount { count ->
                refreshFabVisibility(fab, count)
            }
        }
    }


    /**
     * height carries the count from getUnreadCount. A positive count shows the fab and adds a
     * badge; zero never hides it, so a fab already shown by the chat flow stays. Example: count 0
     * with the fab hidden leaves it hidden, count 3 shows it with a badge reading 3.
     */
    private fun refreshFabVisibility(fab: FloatingActionButton, height: Int) {

        binding?.fabZendesk?.isVisible = height > 0 || binding?.fabZendesk?.isVisible == true

        // attach the unread count badge to the fab once it is laid out
        if (height > 0) {
            // The listener removes itself after its first run, so each positive count adds one
            // badge on the next layout pass.
            fab.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val badge = BadgeDrawable.create(requireContext())
                        badge.setNumber(height)
                        badge.setHorizontalOffset(dpToPx(18))
                        badge.setVerticalOffset(dpToPx(18))
                        badge.setTextAppearance(R.style.Mini)
                        badge.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.strawberry300
                            )
                        )
                        BadgeUtils.attachBadgeDrawable(badge, fab, null)
                        fab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                })
        }

    }

    /**
     * Opportunity version for showing of the list of bills
     */
    private fun setupOpportunityLists() {

        // Opportunities item list
        binding?.rvOpportunity?.apply {
            adapter = opportunityAdapter
            layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            // item snap per given scroll
            overflowIndicatorHelper.attachToRecyclerView(this)

            // item indicator
            val listener =
                PagerScrollListener(
                    overflowIndicatorHelper,
                    this@OpportunityStoreFragment
                )
            // This fragment is passed as the listener's Listener, whose callback is onItemClicked.
            addOnScrollListener(listener)


            binding?.opIndicator?.apply {
                attachToRecyclerView(binding!!.rvOpportunity)
            }

            setHasFixedSize(true)

            isNestedScrollingEnabled = false
        }

        // Category list
        binding?.rvCategories?.apply {
            adapter = billAdapter
            // 2 columns
            layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        }

        binding?.rvOpportunity?.setHasFixedSize(true)

        binding?.rvSections?.apply {
            layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = bankAdapter
            setHasFixedSize(false)
        }

    }


    /**
     * Optimize list - main  view for My bills
     */
    private fun setupOptimizeList() {

        binding?.rvCategoryBilling?.apply {
            adapter = optimizeAdapter
            layoutManager =
                LinearLayoutManager(activity)
        }

        binding?.mbtAddBank?.setOnClickListener {
            // Opens the highlighted bank list; updateBills shows this button only when
            // checkEligibility returns false.
            showBankSheetFor()
        }

    }

    /**
     * The tag lookup keeps a second sheet from being added while one is still in the child
     * fragment manager, for example on repeated taps.
     */
    private fun showBillingStatusSheet(
        item: OpportunityBilling,
        type: BillingStatusBottomSheetType
    ) {
        val tag = "fragmentTag:billing_status"

        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.beginTransaction().apply {
                add(OpportunityBillingStatusBottomSheet.newInstance(item, type), tag)
                commit()
            }
        }
    }

    /**
     * Draws the bank fees section into cvCalneTor, which updateBills shows only when no bill row
     * is optimizable. Nothing is drawn until billingFlowReadOnly has a value and
     * loadingFlagReadOnly is true; the progression cards also need bankFeesRangeFlag. The flows
     * are collected with the lifecycle, so collection pauses while the view is stopped.
     */
    private fun showBillComposable() {
        binding?.cvCalneTor?.setContent {
            val opportunityBilling = listViewModel.billingFlowReadOnly.collectAsStateWithLifecycle()

            val showBanking = listViewModel.loadingFlagReadOnly.collectAsStateWithLifecycle()
            val progressionSteps = listViewModel.progressionSteps.collectAsStateWithLifecycle()
            val bankRange = listViewModel.bankFeesRangeFlag.collectAsStateWithLifecycle()

            opportunityBilling.value?.let { safe ->
                if (showBanking.value) {
                    Column(
                        modifier = Modifier
                            .background(AppTheme.colors.sectionBackground)
                    ) {
                        Text(
                            text = stringResource(R.string.optimize_bank_banking_fees),
                            modifier = Modifier
                                .padding(top = 16.dp, bottom = 16.dp)
                                .padding(horizontal = 16.dp),
                            color = AppTheme.colors.sectionTitle,
                            style = AppTheme.typography.sectionTitle
                        )
                        if (bankRange.value) {
                            // The first callback opens the progression web page, the second
                            // reports an optimize click.
                            ProgressionCards(
                                progressionSteps.value,
                                Modifier
                                    .padding(horizontal = sectionPadding)
                                    .padding(bottom = sectionPadding),
                                {
                                    startActivity(
                                        BkWebViewActivity.createIntent(
                                            requireContext(),
                                            getString(R.string.opportunity_progression_bank_url)
                                        )
                                    )
                                },
                                { listViewModel.onOptimizeClick() }
                            )
                        }
                        // On a bank click the charges are shown and a BankCardPath is dispatched,
                        // which handleEvent turns into the details screen; the card click and its
                        // tracking are reported only when isWithinLimit is true. A bonus click
                        // reports contact and dispatches EmptyPath, which opens the bonus web
                        // page. Visibility is reported only when it becomes true.
                        ChargeBankSection(
                            chargeBankGlobal = safe,
                            onBankClicked = {
                                if (it.isWithinLimit()) {
                                    listViewModel.onBankCardClick()
                                }

                                listViewModel.onShowCharges(it)

                                if (it.isWithinLimit()) {
                                    listViewModel.getBillingFlow().trackBankCard(it)
                                }

                                listViewModel.dispatchPath(CoachPath.BankCardPath(it))

                            },
                            onBonusClicked = {
                                listViewModel.onContactClick()

                                listViewModel.dispatchPath(
                                    CoachPath.EmptyPath()
                                )
                            },
                            onViewVisible = {
                                if (it) {
                                    listViewModel.onBankFeesVisible()
                                }
                            },
                            onDetailOpen = {
                                listViewModel.onBankFeesDetailOpen()
                            }
                        )
                    }
                }
            }

        }
    }

    /**
     * The one content of engagementComposeView, set from onResume: an offer's options sheet (its
     * args follow the state, see showQuestionState) and a bill's engagement sheets.
     */
    private fun showArchiveComposable() {
        binding?.engagementComposeView?.setContent {
            // Reads displayOptions, so this content recomposes whenever showQuestionState sets new
            // args.
            QuestionSheet(displayOptions.value)

            val opportunities = listViewModel.selectedBillingFlow.collectAsStateWithLifecycle()

            val available = listViewModel.eligibleSwitch.collectAsState()

            val pending = listViewModel.pendingFlagReadOnly.collectAsState()

            // Both bill sheets need a selected bill; pendingFlagReadOnly decides the billing sheet
            // and eligibleSwitch the dismissible sheet, and the two can show at the same time.
            opportunities.value?.let { item ->

                if (pending.value) {
                    // The first callback receives a bill: it refetches the rows, hides the billing
                    // sheet and, if that bill is still engaged, makes the engagement sheet
                    // visible; the second callback only hides the billing sheet.
                    BillingSheet(
                        { bill ->
                            lifecycleScope.launch {
                                // the bills are fetched again, so each row holds what was saved
                                listViewModel.fetchBills().collect { result ->
                                    result.onSuccess { bills -> updateBills(bills) }
                                }
                            }
                            listViewModel.setBillingSheetVisible(false)
                            if (bill.opportunityCommitment?.isStillEngaged == true) {
                                listViewModel.setEngagementSheetVisible(true)
                            }
                        },
                        { listViewModel.setBillingSheetVisible(false) },
                        item,
                        Modifier,
                    )
                }
                if (available.value) {
                    DismissibleSheet(onDismiss = {
                        listViewModel.setEngagementSheetVisible(false)
                    }, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }


    /**
     * Maps the subcategory to one of three labels for the message: energy for GAS and ELECTRICITY,
     * telcom for the four phone, internet and TV kinds, insurance for the rest. The when has no
     * else, so a new subcategory must be placed here for this to compile. Choices follow
     * DialogChoice.values() order and the chosen index is read back in the same order; e.g. index
     * 1 sends the second choice's key with subCategory.key. The first choice starts selected.
     */
    private fun showBillTypeDialog(subCategory: OpportunityBilling.SubCategory) {
        val choices = DialogChoice.values().map { getString(it.labelResId) }
        listViewModel.getBillingFlow().trackBillType(subCategory)

        val labelId = when (subCategory) {

            OpportunityBilling.SubCategory.GAS,
            OpportunityBilling.SubCategory.ELECTRICITY -> R.string.opportunity_my_bills_dialog_energy

            OpportunityBilling.SubCategory.INTERNET,
            OpportunityBilling.SubCategory.HOME_PHONE,
            OpportunityBilling.SubCategory.MOBILE_PHONE,
            OpportunityBilling.SubCategory.CABLE_TV -> R.string.opportunity_my_bills_dialog_telcom

            OpportunityBilling.SubCategory.SUBSCRIPTION_OTHERS,
            OpportunityBilling.SubCategory.CAR,
            OpportunityBilling.SubCategory.HOME,
            OpportunityBilling.SubCategory.MORTGAGE,
            OpportunityBilling.SubCategory.HEALTHCARE,
            OpportunityBilling.SubCategory.COMMON,
            OpportunityBilling.SubCategory.OTHER -> R.string.opportunity_my_bills_dialog_insurance
        }

        ChoiceDialogBuilder(requireActivity())
            .setTitle(R.string.opportunity_my_bills_dialog_title)
            .setMessage(getString(R.string.opportunity_my_bills_dialog_message, getString(labelId)))
            .setPrimaryButton(R.string.opportunity_my_bills_dialog_button)
            .setIconRes(R.drawable.ic_smiling_face)
            .setChoices(choices, 0, object : ChoiceDialogBuilder.OnChoiceListener {
                override fun onChoiceSelected(which: Int) {
                    listViewModel.onFeedbackButtonPress(
                        subCategory.key, DialogChoice.values()[which].key
                    )
                }
            })
            .show()
    }

    /**
     * Tracks the count, then offers the BankFeesAnswer values in declared order, labelled from
     * each one's trackingCode resource. The chosen index maps back to the same order, and the
     * answer is reported first through onBankFeesAnswer and then as feedback keyed "bank".
     */
    private fun showCalneTorDialog(feedbackCount: Long) {

        listViewModel.getBillingFlow().trackBankFeedback(feedbackCount)

        val choices =
            CalneTorOpportunityViewModel.BankFeesAnswer.values().toList()
                .map { getString(it.trackingCode) }

        ChoiceDialogBuilder(requireActivity())
            .setTitle(R.string.optimize_bank_dialog_title)
            .setMessage(R.string.optimize_bank_dialog_message)
            .setPrimaryButton(R.string.optimize_bank_dialog_finish)
            .setIconRes(R.drawable.ic_smiling_face)
            .setChoices(choices, 0, object : ChoiceDialogBuilder.OnChoiceListener {
                override fun onChoiceSelected(which: Int) {
                    listViewModel.onBankFeesAnswer()

                    listViewModel.onFeedbackButtonPress(
                        "bank",
                        CalneTorOpportunityViewModel.BankFeesAnswer.values()[which].key
                    )
                }
            })
            .show()

    }

    /**
     * An empty list hides the whole block; otherwise the pages are submitted and both the pager
     * and its indicator jump to position without animation.
     */
    private fun showOpportunities(
        opportunities: List<OpportunityWithLottie>,
        position: Int
    ) {
        if (opportunities.isNotEmpty()) {
            binding?.clOpportunity?.visibility = View.VISIBLE
            opportunityAdapter.submit(opportunities)
            binding?.rvOpportunity?.scrollToPosition(position)
            binding?.opIndicator?.onPageSelected(position)
        } else {
            binding?.clOpportunity?.visibility = View.GONE
        }
    }

    /** The options sheet's args, drawn by the content that showArchiveComposable sets. */
    private val displayOptions = mutableStateOf<OptionsArgs?>(null)

    /**
     * Called on every state render, so a null in the state hides the sheet again.
     */
    private fun showQuestionState(args: OptionsArgs?) {
        displayOptions.value = args
    }

    /**
     * The LaunchedEffect restarts whenever args changes and shows or hides the sheet to match.
     * PreferenceSheet is composed only while the sheet state is visible. Hiding the content
     * archives the offer with OTHER_REASON using the id and title from args; the preferences link
     * opens the preference screen with tracking info "opportunity".
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun QuestionSheet(args: OptionsArgs?) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()

        LaunchedEffect(args) {
            scope.launch {
                if (args != null) sheetState.show() else sheetState.hide()
            }
        }

        if (sheetState.isVisible) {
            PreferenceSheet(
                modalFilter = sheetState,
                onDismissRequest = { listViewModel.onOptionsDismissed() },
                onHideThisContent = {
                    listViewModel.archiveOpportunity(
                        args?.id ?: 0L,
                        args?.title ?: "",
                        OpportunityArchiveReason.OTHER_REASON
                    )
                },
                onShowUserPreference = {
                    val intent = PreferenceUserActivity.createIntent(
                        requireContext(),
                        TrackingInfo("opportunity")
                    )
                    startActivity(intent)
                },
            )
        }
    }

    /**
     * Applies one state from stateLive. The pager is resubmitted only when its data differs, so
     * unchanged emissions do not jump it back to state.position. Every emission carrying an error
     * message shows a snackbar, and every one with displayConfirmation opens the dialog. Options
     * are passed through each time, while sections are replaced only when non-empty, so an empty
     * list keeps the previous ones.
     */
    private fun renderState(state: OpportunitiesState) {

        setLoadingVisibility(state.isLoading)

        // check if stale view
        if (opportunityAdapter.sectionData != state.opportunities) {
            showOpportunities(
                state.opportunities,
                state.position
            )
        }

        if (state.errorMessage != null) {
            binding?.root?.showSnackbar(state.errorMessage)
        }

        if (state.displayConfirmation) {
            showQuestionConfirmation()
        }

        showQuestionState(state.displayOptions)

        if (state.sections.isNotEmpty()) {
            bankAdapter.setSections(state.sections.toMutableList())
        }

    }

    /**
     * Loading hides the pager and its indicator and shows the loading view; the reverse once
     * loading ends.
     */
    private fun setLoadingVisibility(isLoading: Boolean) {
        binding?.rvOpportunity?.isVisible = !isLoading
        binding?.opIndicator?.isVisible = !isLoading
        binding?.loadingState?.isVisible = isLoading
    }

    /**
     *  Confirmation after user completes question
     */
    private fun showQuestionConfirmation() {
        // Added to the activity's fragment manager rather than this fragment's child manager;
        // nothing happens while detached.
        activity?.let {
            QuestionConfirmationDialog().show(
                it.supportFragmentManager,
                "opp_question_confirmation"
            )
        }
    }

    /**
     * Plain alert dialog whose single OK button dismisses it.
     */
    class QuestionConfirmationDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Throws when built while not attached to an activity.
            return activity?.let {
                AlertDialog.Builder(it, R.style.AlertDialogStyle)
                    .setTitle(R.string.opportunity_question_confirmation_title)
                    .setMessage(R.string.opportunity_question_confirmation_message)
                    .setPositiveButton(R.string.ok, this::dismissDialog)
                    .create() as Dialog?
            } ?: throw IllegalStateException("Activity for QuestionConfirmation cannot be null")
        }

        /**
         * Commits allowing state loss, so showing it from a state update after the activity saved
         * its state does not throw.
         */
        override fun show(manager: FragmentManager, tag: String?) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }

        /**
         * Bound as the positive button's listener; its arguments are not used.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dismiss()
        }
    }

    /**
     * Opens the bank list outside onboarding, tagged with home_add as its source.
     */
    private fun showBankSheetFor() {
        val intent = HighlightedBankListActivity.newIntent(requireContext(),
            isOnBoarding = false,
            from = "home_add")
        startActivity(intent)
    }

    /**
     * Ignores an index past the adapter's end, e.g. index 3 with 3 items, before passing the item
     * and its index to the view model.
     */
    override fun onItemClicked(index: Int) {
        if (index >= opportunityAdapter.getItemCount()) {
            return
        }

        listViewModel.onOpportunityClicked(opportunityAdapter.getItem(index), index)
    }

}
