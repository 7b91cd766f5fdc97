/*
 * Backs the opportunity store tab. Rx streams load, mark and archive the opportunity cards, while
 * coroutines collect the store sections, the bills and the bank fee summary. Cards, current page,
 * sections and the options sheet live in the BkViewModel State through updateState; bills, fee
 * summary, progression and sheet flags live in separate LiveData and StateFlows. Adapter callbacks
 * become CoachPath navigation events, tracking calls or feedback counts. Bills and the fee summary
 * are filled only once refresh is called, because init starts just the cards and sections.
 */
package com.cysarex.ui.coach.opportunity

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.ui.BillingAdapter
import app.billing.ui.CategoryAdapter
import app.charges.BanksCharges
import app.charges.BanksChargesSummary
import app.opportunity.OpportunityListLoader
import app.opportunity.OpportunityRepository
import app.sections.SectionAdapter
import app.util.ErrorReporter
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.FeedBackCountMonth
import com.cysarex.data.entity.ItemOpportunityBilling
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityArchiveReason
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OpportunityCtaType
import com.cysarex.data.repository.SectionStoreRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.coach.opportunityhome.bottomsheet.OpportunityBillingStatusBottomSheet.BillingStatusBottomSheetType
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import dashboard.BankOptimizationRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import melverex.OptionsArgs
import melverex.State
import progression.ProgressionBank

/**
 * The opportunity store tab: the opportunity cards, the user's bills grouped by section, the bank
 * fees summary with its progression, the store sections, and the monthly feedback questions.
 * Shared by the activity, so the tab keeps its state while the user moves between tabs.
 */
class OpportunityListViewModel(
    trackingInfo: TrackingInfo?,
    private val navigator: OpportunityCtaNavigator,
    private val opportunityLoader: OpportunityListLoader,
    private val opportunityRepository: OpportunityRepository,
    private val sectionRepository: SectionStoreRepository,
    private val bankOptimizationRepository: BankOptimizationRepository,
    private val feedBackCountMonth: FeedBackCountMonth,
    private val preferences: EncryptedPreferences,
    private val tracking: OnboardingTracker,
) : BkViewModel<State>(),
    OpportunityCardHolder.OpportunityListener,
    CategoryAdapter.OnCategoryClickListener,
    SectionAdapter.SectionListener,
    BillingAdapter.BillingListener {

    /** Where the user comes from; "opportunities" when nothing was passed. */
    val trackingInfo: TrackingInfo = trackingInfo ?: TrackingInfo("opportunities")

    /** Screens and sheets the tab opens. */
    sealed class CoachPath : ConsumableEvent.Path {
        // Each path carries what its screen needs. The bill paths carry the bill, and the more
        // path also names which status sheet to open.
        class OpportunityBillingPath(val opportunityBilling: OpportunityBilling) : CoachPath()
        class OpenFaqPath(val opportunityBilling: OpportunityBilling) : CoachPath()
        class OpenSupportPath : CoachPath()
        class OpportunityBillingMorePath(
            val opportunityBilling: OpportunityBilling,
            val billingStatusBottomSheet: BillingStatusBottomSheetType,
        ) : CoachPath()
        class OpenHelpPath : CoachPath()
        class EmptyPath : CoachPath()
        class BankCardPath(val bankCharge: BanksCharges) : CoachPath()
        class OpenPartnersPath : CoachPath()
    }

    /**
     * Both expose the base view model's state and navigation LiveData under the names the tab
     * observes.
     */
    val stateLive: LiveData<State> get() = getState()
    val pathEvents: LiveData<ConsumableEvent> get() = getNavigation()

    /**
     * Filled only by refresh, from the bills fetched by section.
     */
    private val opportunities = MutableLiveData<List<ItemOpportunityBilling>>()
    val opportunitiesLive: LiveData<List<ItemOpportunityBilling>> = opportunities

    /**
     * Null until the bank optimisation summary first arrives, and null again after a failed
     * result.
     */
    private val billingSummary = MutableStateFlow<BanksChargesSummary?>(null)
    val billingFlowReadOnly: StateFlow<BanksChargesSummary?> = billingSummary.asStateFlow()

    /**
     * Becomes true on the first summary result, whether it succeeded or failed, and nothing here
     * sets it back to false.
     */
    private val bankFeesLoaded = MutableStateFlow(false)
    val loadingFlagReadOnly: StateFlow<Boolean> = bankFeesLoaded.asStateFlow()

    /**
     * Holds the default progression steps, with isChecked set from the stored step by
     * refreshProgression.
     */
    private val progression = MutableStateFlow<List<ProgressionBank>>(emptyList())
    val progressionSteps: StateFlow<List<ProgressionBank>> = progression.asStateFlow()

    private val progressionShown = MutableStateFlow(false)
    val bankFeesRangeFlag: StateFlow<Boolean> = progressionShown.asStateFlow()

    /**
     * The bill being edited, set when onBillEditClicked opens the billing sheet.
     */
    private val selectedBilling = MutableStateFlow<OpportunityBilling?>(null)
    val selectedBillingFlow: StateFlow<OpportunityBilling?> = selectedBilling.asStateFlow()

    /**
     * Exposed as eligibleSwitch; set by setEngagementSheetVisible and cleared by
     * pendingFlagUpdate.
     */
    private val engagementSheetVisible = MutableStateFlow(false)
    val eligibleSwitch: StateFlow<Boolean> = engagementSheetVisible.asStateFlow()

    /**
     * Exposed as pendingFlagReadOnly; true while the bill edit sheet is open.
     */
    private val billingSheetVisible = MutableStateFlow(false)
    val pendingFlagReadOnly: StateFlow<Boolean> = billingSheetVisible.asStateFlow()

    private var visibleSince = 0L
    private var chatOpen = false
    private var screenName = ""
    private var month = 0

    /**
     * Loading is set before the subscriptions start, so the state stays loading until the first
     * valid list or an error arrives.
     */
    init {
        updateState { copy(isLoading = true) }
        observeOpportunities()
        observeSections()
    }

    override fun createInitialState(): State = State()

    // ---------------------------------------------------------------------------------------------
    // loading

    private fun observeOpportunities() {
        opportunityLoader.getOpportunityList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                if (resource.isValid) {
                    val list = resource.value()
                    // The current page is kept within the new list: a position of 5 with three
                    // cards becomes 2, and an empty list gives 0. An invalid resource changes
                    // nothing and leaves the tab loading.
                    updateState { copy(isLoading = false, opportunities = list, position = position.coerceAtMost(maxOf(0, list.size - 1))) }
                }
            }, { error ->
                ErrorReporter.error(error)
                // On error, loading ends and the previous cards stay in the state.
                updateState { copy(isLoading = false) }
            })
            .track()
    }

    private fun observeSections() {
        viewModelScope.launch {
            // The collection lasts as long as viewModelScope, and each sections update replaces
            // the sections in the state.
            sectionRepository.observeSections().collect { sections ->
                updateState { copy(sections = sections) }
            }
        }
    }

    /** Reloads the opportunities, the bills and the bank fees. */
    fun refresh() {
        // The refresh result is ignored apart from errors; the cards in state change only through
        // the opportunity list stream.
        opportunityRepository.refreshOpportunities()
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorReporter::error)
            .track()
        viewModelScope.launch {
            opportunityRepository.fetchSections().collect { result ->
                result.onSuccess { opportunities.value = it }
            }
        }
        viewModelScope.launch {
            bankOptimizationRepository.observeOptimizationSummary().collect { result ->
                refreshProgression()
                // A failed result clears the summary but still marks the fees as loaded, so the
                // screen leaves its loading state either way. The progression is read again on
                // every emission.
                billingSummary.value = result.getOrNull()
                bankFeesLoaded.value = true
            }
        }
    }

    fun fetchBills(): Flow<Result<List<ItemOpportunityBilling>>> = opportunityRepository.fetchSections()

    private fun refreshProgression() {
        // For example, a stored step of 2 shows the options and checks the first two default
        // steps, since 2 is above indexes 0 and 1. A step of 4 hides the options and checks every
        // step below index 4.
        val step = preferences.getInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 0)
        // Options show only for progression 1 to 3; 0 means not started and 4 means dismissed.
        progressionShown.value = step in 1..3
        progression.value = ProgressionBank.defaultSteps().mapIndexed { index, progressionBank ->
            progressionBank.isChecked = step > index
            progressionBank
        }
    }

    /** The add-bank button is hidden once bank fees are known for at least one bank. */
    fun checkEligibility(): Boolean = billingSummary.value?.banksChargesList?.isNotEmpty() == true

    // ---------------------------------------------------------------------------------------------
    // screen lifecycle

    /** Names the screen for tracking. */
    fun buildViaDev(name: String) {
        screenName = name
    }

    /** Remembers the month the tab was opened in, for the monthly feedback questions. */
    fun getMonthFromDevMode() {
        // Calendar.MONTH is zero based, so January is stored as 0.
        month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH)
    }

    fun userIsVisible() {
        visibleSince = System.currentTimeMillis()
    }

    /** Closes the sheets left open when the tab was left. */
    fun pendingFlagUpdate() {
        billingSheetVisible.value = false
        engagementSheetVisible.value = false
    }

    fun zendeskOpen(open: Boolean) {
        chatOpen = open
    }

    // ---------------------------------------------------------------------------------------------
    // monthly feedback

    fun getFeedbackCount(): Long? = feedBackCountMonth.pollBankCount()

    fun getFeedbackStatus(): OpportunityBilling.SubCategory? = feedBackCountMonth.pollBill()

    fun onFeedbackButtonPress(vertical: String, answer: String) {
        tracking.trackAndObserve(AnalyticsEvent.OptimizationUserStatementEvent(answer, vertical))
    }

    fun onBankFeesAnswer() {
        // A pending bank feedback count is written back through addFeedBackBankCount; a null count
        // records nothing.
        getFeedbackCount()?.let { feedBackCountMonth.addFeedBackBankCount(it) }
    }

    /** Tracking of the bank fees and bills blocks. */
    fun getBillingFlow(): BillingTracker = billingTracker

    /**
     * Created once per view model, and getBillingFlow hands out this same instance. Being inner,
     * it writes straight into the view model's feedBackCountMonth.
     */
    private val billingTracker = BillingTracker()

    inner class BillingTracker {
        fun trackBankCard(bankCharge: BanksCharges) {
            feedBackCountMonth.addItemOpenBank(bankCharge)
        }

        fun trackBillType(subCategory: OpportunityBilling.SubCategory) {
            feedBackCountMonth.addFeedBackBill(subCategory)
        }

        fun trackBankFeedback(count: Long) {
            feedBackCountMonth.addFeedBackBankCount(count)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // bank fees

    fun onOptimizeClick() {
        // Storing 4 hides the progression for good.
        preferences.putInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 4)
        // Reads the stored step again so the progression flows publish it at once.
        refreshProgression()
    }

    fun onBankCardClick() {
        // Only the first bank card click moves the progression from 0 to 1. A later click, or a
        // dismissed progression, leaves the stored step as it is.
        if (preferences.getInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 0) == 0) {
            preferences.putInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 1)
            refreshProgression()
        }
    }

    fun onShowCharges(bankCharge: BanksCharges) {
        val rating = if (bankCharge.isWithinLimit()) "Tarifs élevés" else "Tarifs compétitifs"
        // A missing bank name is sent as an empty string, along with the bank's current-year total
        // and a rating chosen by isWithinLimit.
        tracking.trackAndObserve(
            AnalyticsEvent.HubBankFeesBankCardClicked(bankCharge.bank.name ?: "", bankCharge.currentYear.total, rating)
        )
    }

    fun onContactClick() {
        tracking.trackAndObserve(AnalyticsEvent.HubBankFeesBonusCardClicked())
    }

    fun onBankFeesVisible() {
        val summary = billingSummary.value
        // Before the summary arrives, the event reports a total of 0.0 and zero banks.
        tracking.trackAndObserve(
            AnalyticsEvent.HubBankFeesSeen(
                summary?.globalCharges?.currentYear?.total ?: 0.0,
                summary?.banksChargesList?.size ?: 0
            )
        )
    }

    fun onBankFeesDetailOpen() {
        tracking.trackAndObserve(AnalyticsEvent.HubBankFeesDetailsSwitcherClicked())
    }

    /**
     * Lets the screen emit any CoachPath through the same navigation channel that the listener
     * callbacks use.
     */
    fun dispatchPath(path: CoachPath) {
        navigateTo(path)
    }

    // ---------------------------------------------------------------------------------------------
    // bills

    fun setBillingSheetVisible(visible: Boolean) {
        billingSheetVisible.value = visible
    }

    fun setEngagementSheetVisible(visible: Boolean) {
        engagementSheetVisible.value = visible
    }

    /**
     * The adapter callbacks below turn each tap into a navigation path, which the screen observing
     * pathEvents then opens.
     */
    override fun onManageSubscriptions() {
        navigateTo(CoachPath.OpenHelpPath())
    }

    override fun onAddPaymentMethod() {
        navigateTo(CoachPath.OpenPartnersPath())
    }

    override fun onBillDetailsClicked(billing: OpportunityBilling) {
        // The opened bill's subcategory is counted for the monthly feedback before the details
        // open.
        feedBackCountMonth.addItemOpenBill(billing.subCategory)
        navigateTo(CoachPath.OpportunityBillingPath(billing))
    }

    override fun onOtherSubscriptionClicked() {
        navigateTo(CoachPath.OpenSupportPath())
    }

    override fun onBillCancelClicked(billing: OpportunityBilling) {
        // Cancelling opens the more sheet preset to the NOT_INTERESTED status.
        navigateTo(CoachPath.OpportunityBillingMorePath(billing, BillingStatusBottomSheetType.NOT_INTERESTED))
    }

    override fun onBillEditClicked(billing: OpportunityBilling) {
        // Editing opens no screen. The bill is selected first and the sheet is shown after, so the
        // sheet opens with this bill already selected.
        selectedBilling.value = billing
        billingSheetVisible.value = true
    }

    // ---------------------------------------------------------------------------------------------
    // opportunities

    override fun onOpportunityClicked(opportunity: Opportunity) {
        // An opportunity missing from the current list gives -1, which becomes page 0. A missing
        // hint passes a null type and URL to the navigator.
        val index = getState().value?.opportunities?.indexOfFirst { it.id == opportunity.id } ?: -1
        onOpportunityClicked(opportunity, maxOf(index, 0))
        tracking.trackAndObserve(
            AnalyticsEvent.OpportunityClickedEvent(opportunity.category.toString(), opportunity.status.name, opportunity.title, screenName)
        )
        navigator.openCtaForResult(opportunity.hint?.type, opportunity.id, opportunity.hint?.url)
    }

    /** The card at [index] is the one shown: it becomes the current page and is marked seen. */
    fun onOpportunityClicked(opportunity: Opportunity, index: Int) {
        // The page changes at once while markSeen runs on the io scheduler; its result is ignored
        // apart from errors.
        updateState { copy(position = index) }
        opportunityRepository.markSeen(opportunity.id)
            .subscribeOn(Schedulers.io())
            .subscribe({}, ErrorReporter::error)
            .track()
    }

    override fun onOptionClicked(opportunity: Opportunity) {
        // Setting displayOptions opens the options for this card; onOptionsDismissed and
        // archiveOpportunity clear it.
        updateState { copy(displayOptions = OptionsArgs(opportunity.id, opportunity.title)) }
    }

    fun onOptionsDismissed() {
        // Dismissing also clears any error message.
        updateState { copy(displayOptions = null, errorMessage = null) }
    }

    fun archiveOpportunity(id: Long, name: String, reason: OpportunityArchiveReason) {
        // The options close before the archive request is sent, and a successful archive reloads
        // everything through refresh on the main thread.
        updateState { copy(displayOptions = null) }
        opportunityRepository.archiveOpportunity(id, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refresh() }, ErrorReporter::error)
            .track()
    }

    /** An opportunity answered in its question screen: its card is reloaded. */
    fun onOpportunityChanged(opportunityId: Long?) {
        // A null id changes nothing.
        if (opportunityId != null) {
            updateState { copy(displayConfirmation = true) }
            refresh()
            updateState { copy(displayConfirmation = false) }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // categories and sections

    override fun onCategoryClick(url: Int, categoryName: String) {
        // The url argument is a resource id passed straight to the navigator.
        navigator.openWebViewFromResource(url)
    }

    override fun onSectionClicked(id: Long, ctaType: String, ctaUrl: String, type: String, campaignName: String) {
        // The CTA type string is matched against the OpportunityCtaType names ignoring case, so
        // any casing of a name matches. An unknown type reaches openCta as null.
        val cta = OpportunityCtaType.values().firstOrNull { it.name.equals(ctaType, ignoreCase = true) }
        navigator.openCta(cta, id, ctaUrl)
    }
}
