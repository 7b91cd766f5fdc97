/*
 * Shows the screens for picking a bank to connect: a two-column grid of banks, optional account
 * suggestions, a row of name-sorted banks, and a bottom sheet that lists banks grouped by country
 * with a search header. All screen state lives in the view model's flows, which setContent
 * collects with lifecycle awareness. UI events either call view model methods or emit into those
 * flows, and the new values recompose the screen; for example, writing isBankSheetVisible adds or
 * removes the sheet. Taps on a bank in the grid, the row or the sheet all go through handleBank.
 * newIntent writes the two extras that the view model is built from.
 */
package com.cysarex.addbank.highlighted

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.navigation.AccountNavigator
import bankconnect.R
import accountsync.ui.AccountSyncList
import accountsync.ui.BankItem
import accountsync.ui.CountryRow
import accountsync.ui.FilterBankHeader
import accountsync.ui.SyncBottomSheet
import accountsync.ui.drawBankCard
import accountsync.ui.drawBankRow
import accountsync.ui.drawCountryDropdown
import accountsync.ui.drawSearchField
import com.cysarex.addbank.suggest.SuggestBankActivity
import com.cysarex.data.entity.Bank
import app.ui2.contentButton
import app.ui2.BkSheet
import components.MediumTopAppBarScreen
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation2.OfferwallNavigator
import app.credit.products.AppTheme
import app.credit.products.Dimens
import androidx.compose.foundation.lazy.grid.GridItemSpan
import app.credit.products.clickableItem

class HighlightedBankListActivity : ComponentActivity() {
    /**
     * The view model receives the onboarding flag, which defaults to false, and the "from" string.
     * The string is null only when the intent was not built by newIntent, because newIntent always
     * puts it.
     */
    private val viewModel: HighlightedBankListViewModel by viewModel {
        parametersOf(
            intent.getBooleanExtra("EXTRA_ON_BOARDING", false),
            intent.getStringExtra("EXTRA_FROM")
        )
    }
    /**
     * Built with this activity as its parameter, and used below to start adding a bank or syncing
     * an account.
     */
    private val analytics: AccountNavigator by inject { parametersOf(this) }
    private val bankLauncher: OfferwallNavigator by inject()

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    private fun showBankSheet(onDismiss: () -> Unit) {
        // Because skipPartiallyExpanded is true, the sheet has no half-open state, so hide() goes
        // straight from expanded to hidden.
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Each element is a pair: first is the country shown as a sticky header, and second is
        // that country's banks.
        val bankFilterList by viewModel.groupedBanks.collectAsStateWithLifecycle()
        val scope = rememberCoroutineScope()
        BkSheet(
            modalBottomSheetState,
            onDismissRequest = { onDismiss() }
        ) {
            FilterBankHeader(
                Modifier.padding(top = Dimens.spaceMedium, bottom = Dimens.spaceMedium),
                viewModel.isFullListMode,
                {
                    // The visibility flag is cleared once the hide animation has ended, and the
                    // sheet then leaves composition on the next recomposition.
                    scope.launch {
                        modalBottomSheetState.hide()
                        onDismiss()
                    }
                },
                {
                    // Here onDismiss runs before hide(), and finish() on the next line runs at
                    // once, without waiting for the launched coroutine.
                    scope.launch {
                        onDismiss()
                        modalBottomSheetState.hide()
                    }
                    finish()
                },
                { viewModel.searchBanks(it) }
            )
            // For every country group, a sticky header is followed by one row per bank, and a
            // single footer item with the suggest-bank button closes the list. For example, two
            // groups of 3 and 1 banks give 2 headers, 4 bank rows and the footer.
            LazyColumn {
                for (pair in bankFilterList) {
                    stickyHeader {
                        CountryRow(country = pair.first)
                    }
                    items(pair.second) { bank ->
                        BankItem(Modifier.clickableItem { handleBank(bank) }, bank)
                    }
                }
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.spaceMedium, bottom = Dimens.spaceLarge),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        contentButton(
                            onClick = {
                                startActivity(SuggestBankActivity.createIntent(this@HighlightedBankListActivity))
                            }
                        ) {
                            Text(stringResource(R.string.suggest_bank))
                        }
                    }
                }
            }
            // The weighted spacer takes up whatever height is left below the list in the sheet's
            // column.
            Spacer(Modifier.weight(1f))
        }
    }

    /**
     * Opens the PLUS-tier offerwall. handleBank calls this in place of the add-bank flow when the
     * view model reports the bank as premium locked.
     */
    private fun openSyncAccount() {
        startActivity(
            bankLauncher.createOfferwallIntent(
                context = this,
                tier = OfferwallNavigator.SubscriptionTier.PLUS,
                source = "synch account",
                entryPoint = OfferwallNavigator.OfferwallEntryPoint.BANK_PREMIUM
            )
        )
    }

    /**
     * The order of checks matters. The premium gate is checked first, so a bank that needs premium
     * opens the upsell even if it has a supported connection. Next comes a parent with a single
     * branch, which connects through that branch, then a bank with no branches, which connects
     * itself. A parent with several branches lists them in the bank sheet.
     */
    private fun handleBank(bank: Bank) {
        if (viewModel.isPremiumLocked(bank)) {
            openSyncAccount()
        } else if (bank.hasSingleChild) {
            // The child's id, authentication type and login form URL are passed instead of the
            // parent's, so the connection goes to the single branch while keeping the parent's
            // name.
            analytics.startAddBank(
                bankId = bank.childId,
                bankName = bank.name,
                bankType = bank.childAuthenticationType,
                bankWebViewUrl = bank.childLoginFormUrl,
                from = viewModel.from
            )
        } else if (bank.hasNoChildren) {
            analytics.startAddBank(
                bankId = bank.id,
                bankName = bank.name,
                bankType = bank.authenticationType,
                bankWebViewUrl = bank.url,
                from = viewModel.from
            )
        } else {
            // A bank with a null name is listed with an empty string, because showParentBanks
            // takes a non-null name.
            viewModel.showParentBanks(bank.name ?: "")
            // emit is a suspending call, so it runs in lifecycleScope. The sheet then appears
            // through the collected isBankSheetVisible state in onCreate, showing the group that
            // showParentBanks has just set up.
            lifecycleScope.launch { viewModel.isBankSheetVisible.emit(true) }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each flow is collected only while the lifecycle is at least STARTED, and every new
            // value recomposes the content below.
            val selectedCategory by viewModel.selectedCountry.collectAsStateWithLifecycle()
            val categories by viewModel.countries.collectAsStateWithLifecycle()
            val bankList by viewModel.sortedBanks.collectAsStateWithLifecycle()
            val bankNewsList by viewModel.nameSortedBanks.collectAsStateWithLifecycle()
            val isBankSheetVisible by viewModel.isBankSheetVisible.collectAsStateWithLifecycle()
            val isShowHowSyncAccount by viewModel.selectedAccount.collectAsStateWithLifecycle()
            val accountSuggestion by viewModel.filteredAccounts.collectAsStateWithLifecycle()
            // A non-null selected account opens the sync sheet. Both of the sheet's callbacks
            // close it again by emitting null.
            if (isShowHowSyncAccount != null) {
                SyncBottomSheet(
                    { lifecycleScope.launch { viewModel.selectedAccount.emit(null) } },
                    {
                        // The delegated state value cannot be smart-cast after the null check, so
                        // it is re-read with ?.let before the premium view is tracked and the
                        // account sync is started.
                        isShowHowSyncAccount?.let { account ->
                            viewModel.trackPremiumView()
                            analytics.startAccountSync(account, "add bank")
                        }
                        lifecycleScope.launch { viewModel.selectedAccount.emit(null) }
                    }
                )
            }
            // The sheet stays in composition while the flag is true. Its onDismiss clears the
            // flag, and that removes the sheet on the next recomposition.
            if (isBankSheetVisible) {
                showBankSheet(
                    onDismiss = { lifecycleScope.launch { viewModel.isBankSheetVisible.emit(false) } }
                )
            }
            val title =
                stringResource(
                    if (viewModel.isHighlighted) R.string.highlighted_bank_title_onboarding
                    else R.string.highlighted_bank_title
                )
            MediumTopAppBarScreen(
                title,
                { onBackPressedDispatcher.onBackPressed() },
                { padding, _ ->
                    Column(
                        Modifier
                            .background(AppTheme.colors.background)
                            .padding(top = padding.calculateTopPadding())
                    ) {
                        // weight(1f) makes the grid fill the column's height above the other-bank
                        // button, so the button stays at the bottom while the grid scrolls.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(Dimens.spaceXSmall + Dimens.spaceXXSmall),
                            horizontalArrangement = Arrangement.spacedBy(Dimens.spaceXSmall + Dimens.spaceXXSmall)
                        ) {
                            // This header spans both columns (maxLineSpan is 2 here). As a result,
                            // the first bank card always starts a new row in the left column, and
                            // the index parity below matches the column.
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                Column(Modifier.fillMaxSize()) {
                                    if (viewModel.isHighlighted) {
                                        Text(
                                            stringResource(R.string.highlighted_bank_description),
                                            Modifier.padding(horizontal = Dimens.spaceMedium),
                                            AppTheme.colors.textSecondary,
                                            style = AppTheme.typography.bodyMedium
                                        )
                                    }
                                    // Tapping the field does not edit it here; it calls
                                    // openBankSheet(), and the actual search runs through the
                                    // sheet header's callback into searchBanks.
                                    drawSearchField(
                                        Modifier
                                            .padding(top = Dimens.spaceMedium)
                                            .padding(horizontal = Dimens.spaceMedium)
                                            .clickableItem { viewModel.openBankSheet() },
                                        stringResource(R.string.search_bank_placeholder),
                                        false,
                                        false,
                                        {}
                                    )
                                    // Suggestions appear only when there are some and the screen
                                    // is not in highlighted mode.
                                    if (accountSuggestion.isNotEmpty() && !viewModel.isHighlighted) {
                                        AccountSyncList(
                                            accountSuggestion,
                                            { viewModel.selectAccount(it) },
                                            Modifier
                                                .padding(horizontal = Dimens.spaceMedium)
                                                .padding(top = Dimens.spaceSmall)
                                        )
                                    }
                                    if (bankNewsList.isNotEmpty()) {
                                        // Of the two callbacks, the first opens the bank sheet and
                                        // the second handles a tapped bank the same way as grid
                                        // cards do.
                                        drawBankRow(
                                            Modifier.padding(top = Dimens.spaceSmall),
                                            bankNewsList,
                                            { viewModel.openBankSheet() },
                                            { handleBank(it) }
                                        )
                                    }
                                    // The section title appears only when the grid has at least
                                    // one bank card below it.
                                    if (bankList.isNotEmpty()) {
                                        Text(
                                            stringResource(R.string.highlighted_bank_list_title),
                                            Modifier
                                                .padding(horizontal = Dimens.spaceMedium)
                                                .padding(top = Dimens.spaceSmall),
                                            textAlign = TextAlign.Center,
                                            style = AppTheme.typography.titleMedium
                                        )
                                    }
                                }
                            }
                            // For example, index 0 is the left column and gets start padding,
                            // while index 3 is the right column and gets end padding, so the outer
                            // edges line up with the header's horizontal padding.
                            itemsIndexed(bankList) { index, bank ->
                                // Left column gets start padding, right column gets end padding
                                drawBankCard(
                                    (if (index % 2 == 0) Modifier.padding(start = Dimens.spaceMedium)
                                    else Modifier.padding(end = Dimens.spaceMedium))
                                        .clickableItem { handleBank(bank) },
                                    bank
                                )
                            }
                            // This single-cell item adds space after the last row of cards.
                            item {
                                Spacer(Modifier.height(Dimens.spaceMedium))
                            }
                        }
                        // This call passes false to openBankSheet, unlike the search field and the
                        // bank row, which use its default argument.
                        contentButton(
                            onClick = { viewModel.openBankSheet(false) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(Dimens.spaceMedium)
                        ) {
                            Text(stringResource(R.string.other_bank))
                        }
                    }
                }
            ) {
                // The trailing lambda fills the screen's last slot with the country picker.
                // Choosing a country goes to selectCountry, and the grid then recomposes from the
                // updated flows.
                drawCountryDropdown(
                    countrySelected = selectedCategory,
                    countryList = categories,
                    onCountryClicked = { viewModel.selectCountry(it) }
                )
            }
        }
    }

    companion object {
        /**
         * With the defaults, the intent opens the screen outside onboarding with "other" as its
         * source and adds no task flags.
         */
        fun newIntent(
            context: Context,
            isOnBoarding: Boolean = false,
            from: String = "other",
            clearBackStack: Boolean = false,
            asNewTask: Boolean = false
        ): Intent {
            val intent = Intent(context, HighlightedBankListActivity::class.java)
            // Only when both are set is the screen started as the root of a fresh task
            if (clearBackStack && asNewTask) {
                // These three flags work as a set: CLEAR_TASK empties the existing task, and it
                // only takes effect together with NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The keys must match the ones the view model delegate reads from the intent.
            intent.putExtra("EXTRA_ON_BOARDING", isOnBoarding)
            intent.putExtra("EXTRA_FROM", from)
            return intent
        }
    }
}
