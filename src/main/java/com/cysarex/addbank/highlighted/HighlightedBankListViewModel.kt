/*
 * Drives a bank-picking screen by turning repository flows into public state flows. It publishes
 * the available countries, the banks of the selected country, active accounts minus the ones the
 * user dismissed, and a search list grouped by country. Each load runs in viewModelScope, and
 * inner FlowCollector classes sort, filter or group each emission before publishing it. The bank,
 * dismissed-account and search loaders keep their Job and cancel the previous one before
 * relaunching. The show methods set premiumSelection, parentName and fullListMode before calling
 * searchBanks, because the search and its collector read these fields.
 */
package com.cysarex.addbank.highlighted

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.date.TextNormalizer
import app.prefs.premium.PremiumStatus
import app.res.styles.Country
import app.util.replaceSeparatorsWithSpaces
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Bank
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HighlightedBankListViewModel constructor(
    private val highlighted: Boolean,
    val from: String,
    private val bankRepository: BankRepository,
    private val tracking: OnboardingTracker,
    private val accountWithBankRepository: AccountRepository,
    private val premiumAccountHelper: PremiumStatus,
    private val preferences: EncryptedPreferences,
) : ViewModel() {
    /**
     * Read by sortAndGroupBanks each time search results arrive, not when the search starts, so a
     * mode change also affects later emissions of a running search.
     */
    private var premiumSelection: Boolean = false
    /**
     * Passed to the repository as the parent filter in searchBanks; null for the top-level and
     * premium lists, and reported by trackSubsidiariesList.
     */
    private var parentName: String? = null
    private var fullListMode = true
    /**
     * Kept so a rerun can cancel the earlier collection, which stops results for an older country,
     * filter or dismissed list from overwriting newer ones.
     */
    private var banksJob: Job? = null
    private var dismissedAccountsJob: Job? = null
    private var searchJob: Job? = null
    val isHighlighted get() = highlighted
    val isNotHighlighted get() = !highlighted
    val isFullListMode get() = fullListMode
    private val isPremiumUser: Boolean get() = premiumAccountHelper.isPremium

    /**
     * loadBanks reads this when its coroutine starts, and sortAndGroupBanks reads it on every
     * emission to put this country's group first.
     */
    val selectedCountry = MutableStateFlow(Country.FRANCE)
    val countries = MutableStateFlow<List<Country>>(emptyList())
    val sortedBanks = MutableStateFlow<List<Bank>>(emptyList())
    val nameSortedBanks = MutableStateFlow<List<Bank>>(emptyList())
    val filteredAccounts = MutableStateFlow<List<AccountWithBank>>(emptyList())
    val groupedBanks = MutableStateFlow<List<Pair<Country, List<Bank>>>>(emptyList())
    val loading = MutableStateFlow(false)
    val noResults = MutableStateFlow(false)
    val selectedAccount: MutableStateFlow<AccountWithBank?> = MutableStateFlow(null)
    /** Whether the bank search sheet is shown; the screen clears it when the sheet closes. */
    val isBankSheetVisible = MutableStateFlow(false)

    /**
     * Only loadBanks, loadDismissedAccounts and searchBanks can be cancelled and relaunched; the
     * country and name-sorted collections run for the life of the ViewModel.
     */
    init {
        loadCountries()
        loadBanks()
        loadDismissedAccounts()
        // nameSortedBanks is filled only in the non-highlighted mode and stays empty otherwise.
        if (isNotHighlighted) {
            observeAccounts()
        }
        trackHighlightedList(selectedCountry.value)
    }

    private fun observeAccounts() {
        viewModelScope.launch {
            bankRepository.sortedBanks().collect(BankNameCollector())
        }
    }

    private fun loadCountries() {
        viewModelScope.launch {
            bankRepository.countryCodes.collect(CountryCollector())
        }
    }

    private fun loadBanks() {
        banksJob?.cancel()
        banksJob = viewModelScope.launch {
            // Cleared by BankSortCollector on every emission, so it stays true until the
            // repository emits at least once.
            loading.emit(true)

            // The country is read at launch time. Each call cancels the previous collection and
            // starts a new one.
            bankRepository.banks(selectedCountry.value.code.name, isNotHighlighted)
                .collect(BankSortCollector())
        }
    }

    private fun loadDismissedAccounts() {
        dismissedAccountsJob?.cancel()
        dismissedAccountsJob = viewModelScope.launch {
            // Read once per launch, so a new dismissal takes effect only after this method runs
            // again.
            val dismissedIds =
                preferences.getLongList(preferenceEntry = Entry.BANK_ITEM_ID_ACCOUNT_FAKE_DISMISS)
            accountWithBankRepository.observeFirstActiveAccounts().collect(DismissedAccountFilter(dismissedIds))
        }
    }

    /**
     * The filter goes through TextNormalizer and separator replacement before the query; the empty
     * default lists every bank under the current parentName.
     */
    fun searchBanks(filter: String = "") {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            bankRepository.banks(
                parentName,
                TextNormalizer.normalize(filter).replaceSeparatorsWithSpaces(),
                isNotHighlighted
            ).collect(SearchResultCollector())
        }
    }

    fun showBankList(fullList: Boolean = true) {
        // The fields are set before searchBanks because it passes parentName at call time and its
        // collector reads premiumSelection later.
        premiumSelection = false
        parentName = null
        fullListMode = fullList
        trackParentsList()
        searchBanks()
        viewModelScope.launch {
            noResults.emit(true)
        }
    }

    /**
     * Lists the banks in the search sheet, as showBankList does, and shows the sheet.
     */
    fun openBankSheet(fullList: Boolean = true) {
        // showBankList runs first, so the search is already relaunched when the sheet becomes
        // visible.
        showBankList(fullList)
        viewModelScope.launch {
            isBankSheetVisible.emit(true)
        }
    }

    fun showParentBanks(parentName: String) {
        premiumSelection = false
        // Assigned before trackSubsidiariesList, which sends parentName as the parent bank.
        this.parentName = parentName
        fullListMode = false
        trackSubsidiariesList()
        searchBanks()
        viewModelScope.launch {
            noResults.emit(true)
        }
    }

    fun showPremiumSelection() {
        premiumSelection = true
        parentName = null
        fullListMode = true
        trackPremiumSelectionList()
        searchBanks()
        viewModelScope.launch {
            noResults.emit(true)
        }
    }

    fun selectAccount(accountWithBank: AccountWithBank) {
        // The two events are sent in order, before selectedAccount changes, in the same coroutine.
        viewModelScope.launch {
            trackSyncFlow()
            trackScreenOpened()
            selectedAccount.emit(accountWithBank)
        }
    }

    /**
     * Reads the stored list, appends the itemId and saves it, then restarts the filter. For
     * example, stored [4, 7] plus item 9 becomes [4, 7, 9], and accounts with itemId 9 leave
     * filteredAccounts. Dismissing the same item twice stores its id twice.
     */
    fun dismissAccount(accountWithBank: AccountWithBank) {
        val newFinished =
            preferences.getLongList(preferenceEntry = Entry.BANK_ITEM_ID_ACCOUNT_FAKE_DISMISS)
                .toMutableList()
        newFinished += accountWithBank.account.itemId
        preferences.putList(Entry.BANK_ITEM_ID_ACCOUNT_FAKE_DISMISS, newFinished)
        loadDismissedAccounts()
    }

    /**
     * Locked only for a premium bank shown to a non-premium user; a premium user or a non-premium
     * bank gives false.
     */
    fun isPremiumLocked(bank: Bank) = bank.isPremium && !isPremiumUser

    fun selectCountry(country: Country) {
        // loadBanks reads selectedCountry.value when its own coroutine starts, so the new country
        // is used only if this emit has run by then.
        viewModelScope.launch {
            selectedCountry.emit(country)
        }
        trackHighlightedList(country)
        loadBanks()
    }

    fun trackPremiumView() {
        tracking.trackAndObserve(AnalyticsEvent.App2AppHowToClickedEvent())
    }

    private fun trackScreenOpened() {
        tracking.trackAndObserve(AnalyticsEvent.App2AppHowToDisplayEvent())
    }

    private fun trackSyncFlow() {
        tracking.trackAndObserve(AnalyticsEvent.App2AppElementClickedEvent("synch flow"))
    }

    private fun trackSearchSuggestion() {
        tracking.trackAndObserve(
            AnalyticsEvent.BankFunnelSeenEvent(
                from,
                "bank_search_suggestion",
                country = "",
                parentBank = ""
            )
        )
    }

    private fun trackSubsidiariesList() {
        tracking.trackAndObserve(
            AnalyticsEvent.BankFunnelSeenEvent(
                from,
                "bank_full_list_subsidiaries",
                country = selectedCountry.value.code.toString().lowercase(),
                parentBank = parentName ?: ""
            )
        )
    }

    private fun trackParentsList() {
        tracking.trackAndObserve(
            AnalyticsEvent.BankFunnelSeenEvent(
                from,
                "bank_full_list_parents",
                country = selectedCountry.value.code.toString().lowercase(),
                parentBank = ""
            )
        )
    }

    private fun trackHighlightedList(country: Country) {
        tracking.trackAndObserve(
            AnalyticsEvent.BankFunnelSeenEvent(
                from,
                "highlighted_bank_list",
                country = country.code.toString().lowercase(),
                parentBank = ""
            )
        )
    }

    private fun trackPremiumSelectionList() {
        tracking.trackAndObserve(
            AnalyticsEvent.BankFunnelSeenEvent(
                from,
                "Premium_selection_bank_list",
                country = selectedCountry.value.code.toString().lowercase(),
                parentBank = ""
            )
        )
    }

    private inner class CountryCollector : FlowCollector<List<String>> {
        /**
         * Each code is mapped to a Country and OTHER is added, then duplicates are removed and the
         * list is sorted by ordinal. Example: codes that map to FRANCE, FRANCE and OTHER become a
         * single FRANCE and a single OTHER.
         */
        override suspend fun emit(value: List<String>) {
            countries.emit(
                (value.map { Country.fromCountryCodeName(it) } + Country.OTHER).distinct()
                    .sortedWith(CountryOrdinalComparator)
            )
        }
    }

    private inner class BankSortCollector : FlowCollector<List<Bank>> {
        override suspend fun emit(value: List<Bank>) {
            loading.emit(false)
            // Sorted by id, and a null id sorts before any value.
            sortedBanks.emit(value.sortedWith(BankIdComparator))
        }
    }

    private inner class DismissedAccountFilter(
        private val dismissedIds: List<Long>,
    ) : FlowCollector<List<AccountWithBank>> {
        override suspend fun emit(value: List<AccountWithBank>) {
            // Banks whose account itemId is in the list read at launch are dropped.
            filteredAccounts.emit(
                value
                    .filter { it.account.itemId !in dismissedIds }
            )
        }
    }

    private inner class BankNameCollector : FlowCollector<List<Bank>> {
        override suspend fun emit(value: List<Bank>) {
            nameSortedBanks.emit(value.sortedWith(BankNameComparator))
        }
    }

    private inner class SearchResultCollector : FlowCollector<List<Bank>> {
        override suspend fun emit(value: List<Bank>) {
            groupedBanks.emit(value.sortAndGroupBanks())
            // An empty search result is reported as a search-suggestion view.
            if (value.isEmpty())
                trackSearchSuggestion()
        }
    }

    // Selected country first, then by country order; banks grouped per country.
    private fun List<Bank>.sortAndGroupBanks(): List<Pair<Country, List<Bank>>> {
        // Countries come from the banks' countryIso2 and are deduplicated by name. The selected
        // country sorts first because false sorts before true, and the rest follow by ordinal.
        // Example: with FRANCE selected, a FRANCE group always comes before an OTHER group. Each
        // group then takes its own banks and sorts them as shown below.
        return map { Country.fromCountryCodeName(it.countryIso2) }.distinctBy { it.name }.sortedWith(compareBy(
            { it.isNotSelectedCountry() },
            { it.ordinal }
        )).map { country ->
            country to filter { country == Country.fromCountryCodeName(it.countryIso2) }.let {
                // In premium selection, premium banks come first (see sortByCustomSort), then
                // banks sort by name with null names treated as "".
                if (premiumSelection) {
                    it.sortedWith(
                        compareBy(
                            { it.sortByCustomSort },
                            { it.name ?: "" },
                        )
                    )
                } else it.sortedWith(BankNameNullSafeComparator)
            }
        }
    }

    /**
     * Compared by enum name against the current value, so it follows later country changes.
     */
    private fun Country.isNotSelectedCountry() = name != selectedCountry.value.name

    /**
     * Inverted so that premium banks, which give false, sort before non-premium ones.
     */
    private val Bank.sortByCustomSort: Boolean
        get() = !isPremium

    object CountryOrdinalComparator : Comparator<Country?> {
        /**
         * compareValues puts a null Country (null ordinal) before every other country.
         */
        override fun compare(a: Country?, b: Country?): Int = compareValues(a?.ordinal, b?.ordinal)
    }

    object BankNameComparator : Comparator<Bank?> {
        /**
         * Case-insensitive because both names are lowercased; a null bank or null name sorts
         * first.
         */
        override fun compare(a: Bank?, b: Bank?): Int =
            compareValues(a?.name?.lowercase(), b?.name?.lowercase())
    }

    object BankIdComparator : Comparator<Bank> {
        /**
         * Same ordering as the ids themselves, with null ids sorting first.
         */
        override fun compare(a: Bank?, b: Bank?): Int =
            compareValues(a?.id, b?.id)
    }

    object BankNameNullSafeComparator : Comparator<Bank> {
        override fun compare(a: Bank?, b: Bank?): Int {
            // A null bank or name becomes "", so it sorts before named banks; unlike
            // BankNameComparator, this comparison is case-sensitive.
            fun Bank?.bankNameSortValue() = (this?.name ?: "")
            return compareValues(a.bankNameSortValue(), b.bankNameSortValue())
        }
    }

}
