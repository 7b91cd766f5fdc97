/*
 * Builds the home tab inside HomeTopBar's content slot as one vertically scrolling column whose
 * sections appear or not depending on the data passed in. The fragment's view model is read once
 * and shared by the callbacks. Navigation and activities go through the fragment, while tracking,
 * account lookups, widget edits and formatting go through the view model. The coroutine scope and
 * sheet state are used only to open the add-widget sheet. Nothing is held here, so every
 * recomposition rebuilds the sections from the parameters.
 */
package home

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.credit.products.Dimens
import com.cysarex.R
import androidx.compose.ui.Modifier
import app.home.AccountHomeList
import app.home.AccountsSection
import app.home.ArticlesSection
import app.home.GoodDealSection
import app.home.GraphHomeCard
import app.home.HomeEmptyContent
import app.home.HomeTopBar
import app.home.data.GoodDealContainer
import app.home.data.GraphHomeData
import app.home.data.ItemAccountHome
import app.home.data.RemoteTile
import app.home.data.Tile
import app.home.data.TopBarHomeData
import app.home.tileSection
import app.res.styles.AccountTabsView
import app.widget.renderWidgetCard
import app.widget2.EditMode
import app.widget3.Widget
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Article
import com.cysarex.ui.profile.ProfileActivity
import com.cysarex.ui.qa.QaActivity
import com.cysarex.ui.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The scrolling body of the home tab under the pull-to-refresh box: top bar, accounts, pending
 * synchronisations, graph, good deals, widgets, tiles and articles. Clicks go back to the fragment.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshContent(
    accountGroups: List<ItemAccountHome>,
    topBarHomeData: TopBarHomeData,
    fragment: HomeFragment,
    isEditable: Boolean,
    isEditMode: EditMode,
    tabFilter: AccountTabsView.TabFilter,
    localTiles: List<Tile>,
    pendingAccountList: List<AccountWithBank>,
    homeGoodDeal: GoodDealContainer?,
    calneTorState: GraphHomeData?,
    articles: List<Article>,
    widgets: List<Widget>,
    shouldShowSetup: Boolean,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
) {
    // Read once per composition and captured by every callback below.
    val viewModel = fragment.viewModel
    // Menu, search and the QA entry each start an activity, the chat opens with the origin "home",
    // and the switch sets professional mode on the view model. The slot lambda's second argument
    // is ignored; only the padding is applied to the column.
    HomeTopBar(
        topBarHomeData = topBarHomeData,
        onClickMenu = { fragment.startActivity(ProfileActivity.createIntent(fragment.requireContext())) },
        onClickSearch = { fragment.startActivity(Intent(fragment.requireContext(), SearchActivity::class.java)) },
        onClickAmount = { fragment.showCategories(accountGroups, topBarHomeData) },
        onClickMenuQA = { fragment.startActivity(Intent(fragment.requireContext(), QaActivity::class.java)) },
        onClickChat = { fragment.repository.openChat(fragment.requireActivity(), "home") },
        onSwitchChange = { viewModel.setProfessional(it) },
    ) { paddingValues, _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingM),
        ) {
            // With no account groups the empty state replaces the account list. Credit is hidden
            // and its click does nothing, and the pending accounts are passed along so the empty
            // state can show them.
            if (accountGroups.isEmpty()) {
                HomeEmptyContent(
                    tabHome = tabFilter,
                    showCredit = false,
                    accountNotSyncCompletely = pendingAccountList,
                    onAddBank = { fragment.openAddMenu() },
                    onClickCredit = {},
                )
            } else {
                // An account tap is tracked before the lookup, so it is counted even when
                // findAccount returns null and nothing opens.
                AccountHomeList(
                    itemAccountHomeList = accountGroups,
                    onErrorAccountClicked = { fragment.confirmDelete(it) },
                    onAccountClicked = { id ->
                        viewModel.trackAccountClick()
                        viewModel.findAccount(id)?.let {
                            // For an account found by id, the navigator opens its screen;
                            // onAccountSync instead hands it to viewModel.openAccount.
                            fragment.navigator.openAccount(fragment.requireContext(), it)
                        }
                    },
                    onAmountEndOfMonthClicked = { fragment.showCategories(accountGroups, topBarHomeData) },
                    onAccountSync = { id -> viewModel.findAccount(id)?.let { viewModel.openAccount(it) } },
                )
            }
            // Checked apart from the branch above, so with no groups and some pending accounts,
            // the list reaches both the empty state and this section.
            if (pendingAccountList.isNotEmpty()) {
                AccountsSection(
                    accountList = pendingAccountList,
                    tabHome = tabFilter,
                    onSyncClicked = { viewModel.openAccount(it) },
                    onAccountSync = { viewModel.openAccountMenu(it) },
                )
            }
            // Both y transforms format the amount at the given index. The x axis shows short
            // months on the legend and month with year on the pointer.
            calneTorState?.let { graph ->
                GraphHomeCard(
                    graphHomeData = graph,
                    yLegendTransform = { index, list -> viewModel.formatAmount(list[index]) },
                    yPointTransformPointer = { index, list -> viewModel.formatAmount(list[index]) },
                    xLegendTransform = { index, list -> viewModel.formatShortMonth(index, list) },
                    xLegendTransformPointer = { index, list -> viewModel.formatMonthYear(index, list) },
                    onClickGraph = { fragment.navigator.openAnalysis(fragment.requireActivity()) },
                )
            }
            // The good-deal section is always shown with isAbTestShown set to true whenever a
            // container is present.
            homeGoodDeal?.let { container ->
                GoodDealSection(
                    isAbTestShown = true,
                    goodDealContainer = container,
                    onGoodDealClicked = { viewModel.trackGoodDealClick(it) },
                )
            }
            // A long press switches edit mode only when the home is editable, and a delete request
            // is ignored unless the mode is EDIT.
            widgets.forEach { widget ->
                renderWidgetCard(
                    widget = widget,
                    onClickItem = { fragment.handleWidget(it) },
                    modifier = Modifier.fillMaxWidth(),
                    onLongClick = { if (isEditable) viewModel.toggleEditMode(false) },
                    onDelete = { if (isEditMode == EditMode.EDIT) viewModel.removeWidget(it) },
                )
            }
            // bottomSheetState.show() is a suspending call, so the click handler launches it in
            // the passed scope instead of calling it directly.
            if (isEditMode == EditMode.EDIT) {
                // In edit mode the widget list ends with the entry into the add-widget sheet.
                TextButton(onClick = { coroutineScope.launch { bottomSheetState.show() } }) {
                    Text(stringResource(R.string.custom_add_widget_title))
                }
            }
            // The section reads its first tile at once, so it is shown only when there are tiles
            if (localTiles.isNotEmpty()) tileSection(
                tileList = localTiles,
                onTileClicked = { id, trackingId, campaign -> fragment.handleTileClick(id, trackingId, campaign) },
                onRemoteTileClicked = { tile: RemoteTile -> fragment.handleTileAction(tile) },
                onCloseClicked = { id, isLocal, trackingId, campaign ->
                    fragment.markDeleted(id, isLocal, trackingId, campaign)
                },
                onTileDisplayed = { fragment.handleItemSeen(it) },
                onShowUserPreference = {},
            )
            // Articles always come last and are placed even when the list is empty.
            ArticlesSection(articles = articles)
        }
    }
}
