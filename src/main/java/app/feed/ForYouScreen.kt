/*
 * Two composables for the feed tab. ForYouScreen draws the top bar in a Scaffold and hands its
 * content lambda the Scaffold padding plus a list state it remembers itself. FeedList takes the
 * same pair as contentPadding and listState, so the list scrolls under the bar with the right
 * inset. FeedList shows a spinner while loading, otherwise a lazy column with a filter header, the
 * notification card and then one row per feed entry. The feed rows are drawn by the caller's
 * itemContent, which receives only an index and must read the entry from the same feeds list.
 */
package app.feed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.feed2.FeedItem
import com.cysarex.R
import com.cysarex.ui.feed.FeedViewModel
import feed.FeedData
import feed.TopBarForYouPageData

/**
 * The feed tab's frame: greeting and avatar (opens the profile), the professional-mode switch when
 * the user has a professional account, and buttons to the saved contents and the preferences.
 */
@Composable
fun ForYouScreen(
    uiState: TopBarForYouPageData,
    onProfileClick: () -> Unit,
    onPreferencesClick: () -> Unit,
    onSavedClick: () -> Unit,
    onProModeChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues, LazyListState) -> Unit
) {
    // Remembered above the Scaffold so the scroll position survives recomposition of the frame,
    // and is passed down so the body's list uses this state.
    val listState = rememberLazyListState()
    Scaffold(
        modifier = modifier,
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // An id of 0 is not a valid resource, so no avatar is drawn and only the greeting
                // text opens the profile.
                if (uiState.iconRes != 0) {
                    Image(
                        painter = painterResource(uiState.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).clickable { onProfileClick() }
                    )
                }
                // The greeting resource, one space, then the first name; weight(1f) gives the text
                // the row's leftover width, which pushes the switch and the two buttons to the
                // end.
                Text(
                    text = stringResource(uiState.welcomeMessage) + " " + uiState.firstName,
                    style = AppTheme.typo.title,
                    modifier = Modifier.weight(1f).clickable { onProfileClick() }
                )
                // The switch shows only for professional accounts; its checked state comes from
                // uiState, so it changes only when the caller supplies a new state after
                // onProModeChanged.
                if (uiState.hasAccountPro) {
                    Switch(checked = uiState.isCheckedAccountPro, onCheckedChange = onProModeChanged)
                }
                IconButton(onClick = onSavedClick) {
                    // The accessibility label of the saved-contents icon is the string form of
                    // cardFeedSave.
                    Icon(painterResource(R.drawable.ic_label_add), contentDescription = uiState.cardFeedSave.toString())
                }
                IconButton(onClick = onPreferencesClick) {
                    Icon(painterResource(R.drawable.ic_setting_5), contentDescription = null)
                }
            }
        }
    ) { padding ->
        content(padding, listState)
    }
}

/**
 * The feed list: a progress indicator while loading, otherwise the notification centre followed by
 * the feed items, each drawn by [itemContent] from its index in [feeds].
 */
@Composable
fun FeedList(
    contentPadding: PaddingValues,
    listState: LazyListState,
    loading: Boolean,
    notificationCenterList: List<FeedItem>,
    emptyStateNotification: FeedViewModel.EmptyState?,
    feeds: List<FeedData>,
    onNotificationSee: (FeedItem) -> Unit,
    onNotificationEmptyState: () -> Unit,
    onNotificationFine: (FeedItem) -> Unit,
    onFilterClick: () -> Unit,
    itemContent: @Composable (LazyItemScope, Int) -> Unit
) {
    // While loading, the spinner fills the padded area and the early return skips the whole
    // column, so the header and the notification card are hidden too.
    if (loading) {
        Box(Modifier.fillMaxSize().padding(contentPadding), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AppTheme.colors.primary)
        }
        return
    }
    LazyColumn(state = listState, contentPadding = contentPadding, modifier = Modifier.fillMaxWidth()) {
        // Fixed keys for the two header items keep their identity stable when the feed entries
        // below them change.
        item(key = "Filter") {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.for_you_page_activity_title),
                    style = AppTheme.typo.title,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = onFilterClick) {
                    Icon(painterResource(R.drawable.ic_setting_5), contentDescription = null)
                }
            }
        }
        item(key = "NotificationCard") {
            // The arguments are positional, with the modifier placed before onNotificationFine, so
            // their order has to follow NotificationCenter's parameter list.
            NotificationCenter(
                notificationCenterList,
                emptyStateNotification,
                onNotificationSee,
                onNotificationEmptyState,
                Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp),
                onNotificationFine
            )
        }
        // Each key joins the entry's class simple name with its id, so two entry kinds sharing an
        // id stay apart; for example, class A with id 7 gives "A7". LazyColumn throws if two
        // entries produce the same key.
        items(feeds.size, key = { feeds[it].javaClass.simpleName + feeds[it].id }) { index ->
            itemContent(this, index)
        }
    }
}
