/*
 * Shows a grid of highlighted banks for a chosen country and sends taps to bank connection or bank
 * search screens through the navigator. The view model's state stream drives the screen: each new
 * BankListState is compared with the previous one in applyState, which updates the country picker,
 * connectivity snackbar, adapter contents and analytics only for the parts that changed, then
 * keeps the new state. The grid has 2 columns, or 3 on tablets, with header and footer rows
 * spanning the full width, and BankItemDecoration adds side margins around the tiles. In onCreate,
 * columnCount is set before setupLayout, because the layout manager is built with it.
 */
package com.cysarex.addbank

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bank.BankItem
import app.analytics.AnalyticsTracker
import banklist.BankListState
import banklist.BankListViewModel
import banklist.SnackbarType
import base.BaseActivity
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.utils.encryptedprefs.EncryptedPrefs
import com.teltaren.android.designsystem.BkDropdown
import com.teltaren.android.designsystem.CountryPicker
import com.google.android.material.appbar.AppBarLayout
import common.CountryCode
import common.CountryNameEnum
import common.DimenUtils
import common.ViewUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import views.bindView

/**
 * The Activity that display the list of popular banks
 */
class HighlightedBankListActivity :
    BaseActivity(),
    CashbackOptInBinding.Listener,
    CountryPicker.Listener,
    BkDropdown.DropdownListener,
    BankSelectionListener,
    NavigationListener,
    ScreenListener {

    companion object {
        /**
         * The three flags are added only when comeFromSignUp and shouldClearTop are both true; if
         * either is false, the intent carries no extra flags and the screen opens on top of the
         * current task.
         */
        fun createIntent(context: Context, comeFromSignUp: Boolean = false, shouldClearTop: Boolean = false): Intent
        {
            return Intent(context, HighlightedBankListActivity::class.java).apply {
                if (comeFromSignUp && shouldClearTop) {
                    // CLEAR_TASK only takes effect together with NEW_TASK, so this screen starts
                    // as the root of a fresh task, with earlier activities removed.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
    }

    override val screenName = "BankList"

    private val viewModel: BankListViewModel by viewModel()
    /**
     * The navigator receives this activity as a Koin parameter.
     */
    private val navigator: SuggestBankStore by inject { parametersOf(this) }
    private val analytics: AnalyticsTracker by inject()
    private val encryptedPrefs: EncryptedPrefs by inject()

    private val adapter: HighlightedBankListAdapter by lazy {
        HighlightedBankListAdapter(
            listener = this,
            navigationListener = this,
            otherBanksNavListener = this,
            sectionNavListener = this,
            screenListener = this
        )
    }
    private val list: RecyclerView by bindView(R.id.listV)
    private val appBarLayout: AppBarLayout by bindView(R.id.alv_addBank_toolbarAppbar)

    private val countryPicker by bindView<CountryPicker>(R.id.alv_addBank_countryPicker)
    /**
     * Holds the last state that was applied. It is null until the first emission, so every
     * comparison in applyState treats the first state as a change.
     */
    private var currentState: BankListState? = null

    /**
     * Defaults to 2 and is reset in onCreate. The span lookup reads it so full-width rows always
     * match the grid width.
     */
    var columnCount = 2
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bank_selection_activity)
        viewModel.viewState.observe(this) { newState ->
            applyState(newState)
        }
        // The is_tablet resource picks 3 columns on tablets and 2 elsewhere. This must run before
        // setupLayout, which creates the GridLayoutManager with this value.
        columnCount = if (resources.getBoolean(R.bool.is_tablet)) {
            3
        } else {
            2
        }
        setupLayout()
        // Each time the screen is created, this class's name is stored as the last onboarding
        // screen.
        encryptedPrefs.write(
            Entry.LAST_ONBOARDING_SCREEN,
            HighlightedBankListActivity::class.java.name
        )
    }

    /**
     * Both handled items return true to mark the event as consumed. The search item opens bank
     * search with its field focused, and home closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.abm_menuMainSearch -> {
                navigator.openBankSearch(
                    bringSearchBarFocus = true
                )
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCountrySelected(country: CountryCode) {
        viewModel.selectCountry(country)
    }

    /**
     * Offers are checked in order. The first offer wins, the second is used only when there is no
     * first, and with neither the user goes to bank search with this bank's code forced.
     */
    override fun onBankSelected(bank: BankItem) {
        if (bank.hasFirstOffer()) {
            navigator.openBankConnection(
                redirectUri = bank.firstOfferRedirectUri(),
                query = bank.bankCode(),
                providerId = bank.firstOfferProviderId(),
                cashbackAmount = bank.firstOfferCashbackAmount()
            )
        } else if (bank.hasSecondOffer()) {
            navigator.openBankConnection(
                redirectUri = bank.secondOfferRedirectUri(),
                query = bank.bankCode(),
                providerId = bank.secondOfferProviderId(),
                cashbackAmount = bank.secondOfferCashbackAmount()
            )
        } else {
            navigator.openBankSearch(
                forcedBankCode = bank.bankCode()
            )
        }
    }

    override fun onAddBankClicked() {
        // Falls back to FRANCE when no state has arrived yet.
        val selectedCountry = currentState?.selectedCountry ?: CountryCode.FRANCE
        navigator.openBankSearch(
            selectedCountry = selectedCountry
        )
    }

    override fun onCountrySelectorClicked() {
        countryPicker.open()
    }

    override fun onNavigateBack() {
        navigator.goBack()
    }

    override fun onSearchRequested() {
        navigator.openBankSearch(
            bringSearchBarFocus = true
        )
    }

    /**
     * An open country picker is closed first. While offline, back is ignored, so the screen cannot
     * be left with back; otherwise the default handling runs.
     */
    override fun onBackPressed() {
        when {
            countryPicker.isOpen() -> countryPicker.close()
            currentState?.isOffline == true -> Unit
            else -> super.onBackPressed()
        }
    }

    private fun resetAdapterSelection() {
        adapter.resetSelection()
    }

    private fun updateAdapterFooter() {
        adapter.updateFooter()
    }

    private fun clearAdapterSections() {
        adapter.clearSections()
    }

    private fun applyState(newState: BankListState) {
        val oldState = currentState
        // Data-class style equality decides this. On the first state, null differs from any list,
        // so the picker is always filled once.
        if (oldState?.availableCountries != newState.availableCountries) {
            setCountryPickerCountries(newState.availableCountries)
        }
        // Runs on the first state even when online, so the snackbar helper is told hasInternet =
        // true once, and then again on each connectivity change.
        if (oldState == null || oldState.isOffline != newState.isOffline) {
            val hasInternet = !newState.isOffline
            ViewUtils.showConnectivityStatus(
                containerView = this,
                anchorViewId = R.id.acc_main_container,
                type = SnackbarType.NO_CONNECTION,
                hasInternet = hasInternet
            )
        }
        // Unlike the steps around it, this runs on every emitted state, whether or not anything
        // changed.
        refreshMenuAndAdapter()
        if (oldState?.selectedCountry != newState.selectedCountry) {
            selectCountry(newState.selectedCountry)
            trackCountryDisplayed(newState.selectedCountry)
        }
        // An empty bank list never replaces the adapter contents, so the previous banks stay
        // visible. The list scrolls to the top only when a new non-empty list arrives.
        if (oldState?.banks != newState.banks && newState.banks.isNotEmpty()) {
            adapter.setBanks(newState.banks)
            scrollListToTop()
        }

        // Manage the Visual modification if not the same country selected
        // Remove Header offer on other banks
        if (oldState?.selectedCountry != newState.selectedCountry && newState.selectedCountry == CountryCode.OTHER) {
            clearAdapterSections()
            updateAdapterFooter()
            showOtherBanks()
        }

        // A specific country has been selected
        if (oldState?.selectedCountry != newState.selectedCountry && newState.selectedCountry != CountryCode.OTHER) {
            showAdapterMessage()
        }

        // Changing from OTHER to a specific country also triggers the block above. For example,
        // OTHER to FRANCE first shows the adapter message, then resets the selection and hides the
        // other-banks section.
        if (oldState?.selectedCountry == CountryCode.OTHER && newState.selectedCountry != CountryCode.OTHER) {
            resetAdapterSelection()
            hideOtherBanks()
        }

        // This is stored last so that every comparison above sees the previous state.
        currentState = newState
    }

    private fun showOtherBanks() {
        adapter.showOtherBanks()
    }

    private fun hideOtherBanks() {
        adapter.hideOtherBanks()
    }

    private fun showAdapterMessage() {
        adapter.showMessage()
    }

    private fun scrollListToTop() = list.scrollToPosition(0)

    private fun trackCountryDisplayed(countryDisplayed: CountryCode) {
        // A country whose nameEnum is NULL is reported as "others"; any other country is reported
        // as its enum name in lowercase.
        val countryDisplayedStr = if (countryDisplayed.nameEnum == CountryNameEnum.NULL) {
            "others"
        } else {
            countryDisplayed.nameEnum.toString().lowercase()
        }
        analytics.trackScreen(
            screen = "highlighted_bank_list",
            countryDisplayed = countryDisplayedStr
        )
    }

    /**
     * The listener is attached again each time the available countries change, before the new list
     * is set.
     */
    private fun setCountryPickerCountries(availableCountries: List<String>) {
        countryPicker.setListener(this)
        countryPicker.setCountries(availableCountries)
    }

    private fun setupLayout() {
        val layoutManager = GridLayoutManager(this, columnCount)

        val isFullSpanItemTypes = listOf(
            HighlightedBankListAdapter.ItemType.HEADER_BANK_LIST.viewType(),
            HighlightedBankListAdapter.ItemType.HEADER_BANK_LIST_VARIATION.viewType(),
            HighlightedBankListAdapter.ItemType.HEADER_OTHER_BANK_LIST.viewType(),
            HighlightedBankListAdapter.ItemType.FOOTER_BANK_LIST.viewType(),
            HighlightedBankListAdapter.ItemType.FOOTER_OTHER_BANK_LIST.viewType()
        )

        // Handle full-span size for section header/footer
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, on a 3-column tablet a header returns 3 and fills the row, while a bank
            // tile returns 1 and takes one cell.
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                return if (viewType in isFullSpanItemTypes) columnCount else 1
            }
        }

        list.layoutManager = layoutManager
        list.addItemDecoration(BankItemDecoration())
        list.adapter = adapter

        // The app bar's elevation follows the list's scroll position.
        ViewUtils.bindElevationToScroll(appBarLayout, list)
    }

    private fun selectCountry(country: CountryCode) {
        countryPicker.setChecked(country)
        adapter.setCountry(country)
    }

    private fun refreshMenuAndAdapter() {
        invalidateOptionsMenu()
        adapter.refreshHeader()
    }

    /**
     * Adds horizontal insets to bank tiles so the grid sits centred, with wide outer edges and
     * narrow gaps between tiles. Header, footer and other full-width rows get no inset.
     */
    class BankItemDecoration : RecyclerView.ItemDecoration() {

        companion object {
            // Horizontal bank item spacing
            private val WIDE_OFFSET: Int get() = DimenUtils.dpToPx(24)
            /**
             * These are getters, so dpToPx is recalculated on each access rather than stored.
             */
            private val SMALL_OFFSET: Int get() = DimenUtils.dpToPx(4)
        }

        /**
         * The cast requires the RecyclerView's adapter to be a HighlightedBankListAdapter; any
         * other adapter throws ClassCastException.
         */
        private fun RecyclerView.isFullWidthItem(position: Int) =
            (adapter as HighlightedBankListAdapter).isFullWidth(position)

        private fun isTabletLayout(context: Context) = context.resources.getBoolean(R.bool.is_tablet)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            val itemCount = (parent.adapter as HighlightedBankListAdapter).itemCount
            val listOffset = (parent.adapter as HighlightedBankListAdapter).listOffset()
            val footersCount = (parent.adapter as HighlightedBankListAdapter).footerCount()

            val position = parent.getChildAdapterPosition(view)

            if (parent.isFullWidthItem(position)) return // We let the item at its full width

            // This position is the first footer. For example, itemCount 10 with footersCount 1
            // matches position 9, which keeps the default offsets.
            if ((position + footersCount) == itemCount) return // We let default spacing (do not restrain width)

            val context = view.context
            // Normal layout (2 columns, with margin to center bank items)
            if (isTabletLayout(context).not()) {

                // listOffset shifts parity so that tiles land in the correct column. With
                // listOffset 1, position 1 gives 0: a left-column tile with 24dp outside and 4dp
                // inside. Two neighbouring tiles therefore leave an 8dp gap between them.
                when ((position + listOffset) % 2) {
                    0 -> {
                        outRect.left = WIDE_OFFSET
                        outRect.right = SMALL_OFFSET
                    }
                    1 -> {
                        outRect.left = SMALL_OFFSET
                        outRect.right = WIDE_OFFSET
                    }
                }
            }
            // Tablet layout (3 columns, adding margin to center bank items)
            else {
                // Only a listOffset of exactly 1 shifts the column count; any other value adds
                // nothing. For example, with listOffset 1, position 2 gives 0 (4dp on both sides)
                // and position 3 gives 1 (4dp left, 24dp right).
                when (position.plus(if (listOffset == 1) 1 else 0) % 3) {
                    0 -> {
                        //Centered tile
                        outRect.left = SMALL_OFFSET
                        outRect.right = SMALL_OFFSET
                    }
                    1 -> {
                        //Items placed at the left of the center
                        outRect.left = SMALL_OFFSET
                        outRect.right = WIDE_OFFSET
                    }
                    2 -> {
                        //Items placed at the right of the center
                        outRect.left = WIDE_OFFSET
                        outRect.right = SMALL_OFFSET
                    }
                }
            }
        }
    }
}
