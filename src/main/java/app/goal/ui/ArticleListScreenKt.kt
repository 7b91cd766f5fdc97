/*
 * Shows the view model's articles as a scrollable list inside a back-bar screen, and each item
 * opens its funnel URL through one shared activity-result launcher. When the list holds the
 * article whose uuid equals selectedUuid and the view model's enabled flag is set, that article is
 * launched at once. The flag is then cleared on the view model, so later recompositions don't
 * launch it again.
 */
package app.goal.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import app.resources.ids.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.Dimens
import app.navigation2.NavigationResultContract
import app.ui2.ArticleItem
import app.ui2.ScreenWithBackBar
import com.teltaren.goal.ArticleListViewModel

@Composable
fun ArticleListScreen(
    modifier: Modifier = Modifier,
    articleListViewModel: ArticleListViewModel,
    selectedUuid: String?,
    onBackClick: () -> Unit = {}
) {

    // collectAsState recomposes this screen on every emission; while the list is empty, no items
    // are shown and nothing is launched.
    val articles by articleListViewModel.articles.collectAsState()

    // The result callback is empty, so any result returned by the opened screen is ignored.
    val articleWebViewContract = rememberLauncherForActivityResult(contract = NavigationResultContract()) {}

    ScreenWithBackBar(
        title = stringResource(StringIds.articleListTitle),
        onBackPressed = { onBackClick() },
        content = { paddingValues, backgroundBrush ->
            LazyColumn(
                modifier = modifier
                    .background(backgroundBrush)
                    .padding(
                        start = Dimens.spacing16a,
                        top = paddingValues.calculateTopPadding(),
                        end = Dimens.spacing16a
                    )
            ) {
                // Opens the preselected article once, then turns auto-opening off
                if (articles.isNotEmpty()) {
                    // If no uuid equals selectedUuid, find returns null and no article is launched
                    // automatically.
                    val article = articles.find { it.uuid == selectedUuid }
                    if (articleListViewModel.enabled && article != null) {
                        articleWebViewContract.launch(article.funnelUrl)
                        articleListViewModel.enabled = false
                    }
                }

                articles.forEach { article ->
                    item {
                        // Every item gets the same launcher, so tapping any article opens it the
                        // same way as the automatic launch.
                        ArticleItem(article, articleWebViewContract)
                    }
                }
            }
        }
    )
}
