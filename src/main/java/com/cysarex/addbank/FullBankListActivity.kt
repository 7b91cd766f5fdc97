/*
 * Shows a list of banks, or of one parent bank's subsidiaries, for a country taken from the
 * launching intent. It also lets the user suggest a bank when the list comes up empty. The view
 * model feeds two streams: states go to renderState, and routes go to navigateToRoute, which hands
 * them to the injected navigator. Search text, bank taps, the suggest button and the keyboard's
 * done action all call back into the view model. renderState compares each new state with the last
 * rendered one, so each view changes only when its field changes.
 */
package com.cysarex.addbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkSearchInput
import com.teltaren.android.designsystem.BkTextInput
import core.CountryCode
import core.setToolbarTitle
import app.res.styles.setupToolbar
import core.showMinimumGrowlingMarginSnackBar
import navigation.NavigationUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.analytics.AnalyticsTracker
import shared.BankActionRoute
import shared.BankWebsiteRoute
import app.constants2.IdResources
import common.LayoutResources
import shared.Route
import app.res.StringResources
import shared.SuggestBankConfirmationRoute
import views.viewLazy

class FullBankListActivity : BaseActivity(),
    BankListViewHolders.BankItemViewHolder.Listener, BankListViewHolders.FooterViewHolder.Listener {


    override val screenName: String = "FullBankList"

    /**
     * Reads the extras written by createIntent. A missing parent name is passed on as null, and a
     * missing country falls back to CountryCode.FRANCE.
     */
    private val viewModel: FullBankListViewModel by viewModel { parametersOf(intent.getStringExtra("extra:bankParentName"), intent.getStringExtra("extra:country")?.let { CountryCode.fromName(it) } ?: CountryCode.FRANCE) }
    /**
     * The navigator receives this activity as its parameter.
     */
    private val navigator: SuggestBankStore by inject { parametersOf(this) }
    private val analytics: AnalyticsTracker by inject()

    private val globalView by viewLazy<ConstraintLayout>(IdResources.globalView)

    private val list by viewLazy<RecyclerView>(IdResources.list)
    private val searchInput by viewLazy<BkSearchInput>(IdResources.searchInput)
    private val emptyState by viewLazy<ScrollView>(IdResources.emptyState)
    private val suggestBankInput by viewLazy<BkTextInput>(IdResources.suggestBankInput)
    private val btnSuggestBank by viewLazy<BkButton>(IdResources.btnSuggestBank)

    /**
     * This activity is passed twice, once as the bank item listener and once as the footer
     * listener.
     */
    private val adapter by lazy {
        BankListAdapter(
            this@FullBankListActivity,
            this@FullBankListActivity
        )
    }

    private val searchFlag by lazy {
        intent.getBooleanExtra("extra:search", false)
    }

    /**
     * Stays null until the first render. Because every comparison in renderState then sees a
     * difference, the first state sets the visibility and fills the list.
     */
    private var currentState: FullBankListViewModel.State? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.fullBankList)
        setupToolbar(IdResources.toolbar, StringResources.fullBankListTitle, true)
        viewModel.state.j(this) { onStateChanged(it) }
        viewModel.route.j(this) { onRouteChanged(it) }
        setupList()
        setupSearch()
        setupEditorAction()
        btnSuggestBank.setOnClickListener { onSuggestBankClicked(it) }
    }

    override fun onDestroy() {
        viewModel.release()
        super.onDestroy()
    }

    private fun onStateChanged(state: FullBankListViewModel.State) {
        renderState(state)
    }

    private fun onRouteChanged(route: Route) {
        navigateToRoute(route)
    }

    private fun onSuggestBankClicked(view: View) {
        // Sends the name from the last rendered state, which may be null. The text now typed in
        // suggestBankInput is not read here.
        viewModel.suggestBank(currentState?.bankNameToSuggest)
    }

    private fun renderState(state: FullBankListViewModel.State) {
        // The title changes only for a new non-null parent name; a later state with a null name
        // keeps the old title.
        if (currentState?.bankParentName != state.bankParentName && state.bankParentName != null) {
            // Show the bank parent name in the toolbar
            setToolbarTitle(IdResources.toolbar, state.bankParentName)
        }
        // The two visibility blocks fire only when showEmptyState changes, or on the first render.
        // For example, true followed by true again does nothing, so the suggestion screen is
        // tracked once per switch to the empty view.
        if (currentState?.showEmptyState != state.showEmptyState && state.showEmptyState) {
            // Show empty state
            list.visibility = View.GONE
            emptyState.visibility = View.VISIBLE
            trackSearchSuggestion()
        }
        if (currentState?.showEmptyState != state.showEmptyState && !state.showEmptyState) {
            // Show list
            list.visibility = View.VISIBLE
            emptyState.visibility = View.GONE
        }
        // An empty item list is never passed on, so the adapter keeps its previous items. Each new
        // non-empty list scrolls to the top and is tracked as the subsidiaries screen when a
        // parent name is set, and otherwise as the parents screen.
        if (currentState?.items != state.items && state.items.isNotEmpty()) {
            adapter.setItems(state.items)
            scrollListToTop()
            trackListView(state.bankParentName != null)
        }
        // The field is refilled only when the suggested name differs from the last one, so an
        // unchanged state does not overwrite what the user typed.
        state.bankNameToSuggest?.let {
            if (currentState?.bankNameToSuggest != it) {
                fillSuggestBankInput(it)
            }
        }
        // The error is not compared with the previous state, so every state that carries one shows
        // the snackbar again.
        state.suggestBankError?.let {
            showSuggestBankError(it)
        }
        // Update the current state reference
        currentState = state
    }

    private fun navigateToRoute(route: Route) {
        // Routes of any other type are ignored.
        when (route) {
            is BankActionRoute -> {
                navigator.openBankAction(
                    route.bank,
                    route.mode,
                    route.parentName,
                    route.origin
                )
            }
            is BankWebsiteRoute -> {
                navigator.openBankWebsite(route.url)
            }
            is SuggestBankConfirmationRoute -> {
                navigator.showSuggestBankConfirmation()
            }
        }
    }

    override fun onBankSelected(bank: BankItem.Bank) {
        viewModel.selectBank(bank)
    }

    override fun onCloseRequested() {
        navigator.close()
    }

    private fun scrollListToTop() {
        list.scrollToPosition(0)
    }

    private fun trackListView(isChild: Boolean) {
        analytics.trackScreen(if (isChild) "bank_full_list_subsidiaries" else "bank_full_list_parents")
    }

    private fun trackSearchSuggestion() {
        analytics.trackScreen("bank_search_suggestion")
    }

    private fun showSuggestBankError(@StringRes suggestBankError: Int) {
        globalView.showMinimumGrowlingMarginSnackBar(suggestBankError)
    }

    private fun fillSuggestBankInput(bankNameToSuggest: String) {
        suggestBankInput.setText(bankNameToSuggest)
    }

    private fun setupList() {
        val layoutManager = LinearLayoutManager(this)
        list.setLayoutManager(layoutManager)
        list.adapter = adapter
        // Hides the keyboard once per drag: done is set on the first DRAGGING state and cleared
        // only at IDLE, so SETTLING leaves it set.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var done = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        done = false
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!done) {
                            NavigationUtils.hideKeyboard(this@FullBankListActivity)
                            done = true
                        }
                    }
                }
            }
        })
    }

    private fun setupSearch() {
        if (searchFlag) {
            searchInput.requestFocus()
        }
        // Each text change is forwarded to onSearch.
        searchInput.addOnTextChanged(viewModel::onSearch)
        // Caps a suggested bank name at 60 characters.
        suggestBankInput.setMaxLength(60)
    }

    private fun setupEditorAction() {
        // Returns true only for a done action, consuming it after the suggestion is sent and the
        // keyboard hidden. Any other action returns false so it is handled as usual.
        suggestBankInput.setOnEditorActionListener { actionId, keyEvent ->
            if (NavigationUtils.isActionDone(actionId, keyEvent)) {
                viewModel.suggestBank(currentState?.bankNameToSuggest)

                // Close the keyboard
                NavigationUtils.hideKeyboard(this)

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button closes this screen; all other items fall through to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object Launcher {
        /**
         * The keys here must match those read by viewModel and searchFlag. The country is stored
         * as its code's name and turned back through CountryCode.fromName.
         */
        fun createIntent(
            context: Context,
            bankParentName: String?,
            search: Boolean,
            country: CountryCode
        ): Intent {
            val intent = Intent(context, FullBankListActivity::class.java)
            intent.putExtra("extra:bankParentName", bankParentName)
            intent.putExtra("extra:search", search)
            intent.putExtra("extra:country", country.code.name)
            return intent
        }
    }
}
