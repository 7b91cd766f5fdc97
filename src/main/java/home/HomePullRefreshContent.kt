/*
 * Renders the home screen inside a box and, while in edit mode, an edit popup above it. Screen
 * data arrives as state holders and is passed straight through to the screen and its list content.
 * Click callbacks go through private helpers in the companion object, which call the fragment's
 * navigator, chat repository or view model. The same coroutine scope and sheet state are handed to
 * both the list content and the edit popup, so the two work on shared objects.
 */
package home

import a1.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import app.home.data.GoodDealContainer
import app.home.data.GraphHomeData
import app.home.data.ItemAccountHome
import app.home.data.Tile
import app.home.data.TopBarHomeData
import app.home.ui.HomeScreen
import app.res.styles.AccountTabsView
import app.res.styles.dpToPx
import app.widget2.EditMode
import app.widget3.Widget
import b0.BoxScope
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Article
import e3.IntOffset
import kotlinx.coroutines.CoroutineScope
import n1.Alignment
import w0.d3_2

/**
 * Holds no state of its own: each argument is either a state holder read while rendering or an
 * object passed on to callbacks and child content.
 */
class HomePullRefreshContent(
    private val topBarHomeData: State<TopBarHomeData>,
    private val editMode: State<EditMode>,
    private val fragment: HomeFragment,
    private val accountList: State<List<ItemAccountHome>>,
    private val pullRefreshing: State<Boolean>,
    private val selectedTab: State<AccountTabsView.TabFilter>,
    private val graphHomeData: State<GraphHomeData>,
    private val accounts: State<List<AccountWithBank>>,
    private val goodDealContainer: State<GoodDealContainer>,
    private val widgets: State<List<Widget>>,
    private val tiles: State<List<Tile>>,
    private val isHomeEmpty: State<Boolean>,
    private val articles: State<List<Article>>,
    private val scope: CoroutineScope,
    private val sheetState: d3_2,
) {
    /**
     * Must run in a BoxScope, because the edit popup's content lambda receives this same scope as
     * this@renderContent.
     */
    @Composable
    fun BoxScope.renderContent() {
        // Each callback captures the fragment and defers to a companion helper. onImageClick
        // passes the state holders rather than their values, so the account list and top bar data
        // are read when the image is clicked, not when this screen was drawn.
        HomeScreen(
            modifier = Modifier,
            topBarHomeData = topBarHomeData.value,
            onMenuClick = { HomePullRefreshContent.openMenu(fragment) },
            onBellClick = { HomePullRefreshContent.openNotifications(fragment) },
            onImageClick = {
                HomePullRefreshContent.updateHomeContent(fragment, accountList, topBarHomeData)
            },
            onProfileClick = { HomePullRefreshContent.openProfile(fragment) },
            onGraphClick = { HomePullRefreshContent.navigateHome(fragment) },
            onReloadClick = { isPullRefreshing ->
                HomePullRefreshContent.setPullRefreshing(fragment, isPullRefreshing)
            },
            content = HomeContentLambda(
                pullRefreshing,
                fragment,
                selectedTab,
                graphHomeData,
                accountList,
                accounts,
                goodDealContainer,
                widgets,
                tiles,
                isHomeEmpty,
                articles,
                scope,
                sheetState
            ),
        )

        // The edit popup is only shown while the home screen is in edit mode
        if (editMode.value == EditMode.EDIT) {
            // The offset is zero horizontally and 60 dp vertically. IntOffset is in pixels, so the
            // dp value is converted first. The popup content also receives this box scope, the
            // fragment, the scope and the sheet state.
            Popup(
                alignment = Alignment.b(),
                offset = IntOffset(0, dpToPx(60)),
                content = EditViewLambda(this@renderContent, fragment, scope, sheetState),
            )
        }
    }

    /**
     * Helpers take the fragment as an argument instead of capturing it, and look up their
     * collaborators through its accessors only when a click happens.
     */
    companion object {
        /**
         * Navigator calls need the hosting activity. requireActivity throws IllegalStateException
         * if the fragment is not attached when the click arrives.
         */
        private fun openMenu(fragment: HomeFragment) {
            fragment.getNavigatorOf().openMenu(fragment.requireActivity())
        }

        private fun openNotifications(fragment: HomeFragment) {
            fragment.getNavigatorOf().openNotifications(fragment.requireActivity())
        }

        /**
         * Takes the state holders themselves and reads their values here, so the fragment gets the
         * latest account list and top bar data.
         */
        private fun updateHomeContent(
            fragment: HomeFragment,
            itemAccountHomeList: State<List<ItemAccountHome>>,
            topBarHomeDataFlow: State<TopBarHomeData>,
        ) {
            fragment.onCategoriesLoaded(itemAccountHomeList.value, topBarHomeDataFlow.value)
        }

        private fun openProfile(fragment: HomeFragment) {
            fragment.getNavigatorOf().openProfile(fragment.requireActivity())
        }

        /**
         * Despite the helper's name, this opens chat through the chat repository with the fixed
         * tag "home"; it makes no navigator call.
         */
        private fun navigateHome(fragment: HomeFragment) {
            fragment.getRepositoryOf().openChat(fragment.requireActivity(), "home")
        }

        /**
         * Only forwards the flag the screen reports to the view model. Whether a refresh actually
         * starts is decided there.
         */
        private fun setPullRefreshing(
            fragment: HomeFragment,
            pullRefreshing: Boolean,
        ) {
            fragment.getViewModelOf().setPullRefreshing(pullRefreshing)

        }
    }
}
