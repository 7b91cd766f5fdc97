/*
 * Renders the home screen's news block: a heading, up to two articles tagged for the home feed,
 * and a button that opens the full articles screen. Each article item gets the same
 * activity-result launcher, while the button starts the articles activity directly with the home
 * tracking origin.
 */
package app.home

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.Article
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.goal.ArticlesActivity
import app.navigation2.NavigationResultContract
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.ArticleItem
import app.ui2.contentButton

@Composable
fun ArticlesSection(
    articles: List<Article>,
    modifier: Modifier = Modifier
) {
    // Read here during composition because openArticles runs later inside a click callback, where
    // composition locals cannot be read.
    val context = LocalContext.current
    // Passed to every ArticleItem; the empty callback means any result returned from an opened
    // article is ignored.
    val articleLauncher = rememberLauncherForActivityResult(NavigationResultContract()) { }

    // Only the articles featured on the home screen are shown
    val homeArticles = articles.filter { it.featuredList.contains("home") }
    Column(modifier) {
        Text(
            stringResource(id = R.string.news_section_text),
            modifier = Modifier.padding(start = Dimens.spacing16a,
                bottom = Dimens.spacing16a),
            style = AppTheme.typo.bodyBold,
            color = AppTheme.colors.secondaryText
        )
        // Shows at most the first two matches in list order; with no matches, only the heading and
        // the see-all button appear.
        homeArticles.take(2).forEach { article ->
            ArticleItem(article, articleLauncher)
        }
        contentButton(
            { openArticles(context) },
            Modifier
                .fillMaxWidth()
                .height(46.dp)
                .padding(horizontal = Dimens.spacing16a),
            containerColor = AppTheme.colors.bluePastel,
            showBorder = true,
            content = SeeAllSingletons.SeeAllLambda
        )
    }

}

private fun openArticles(context: Context) {
    context.startActivity(
        ArticlesActivity.createIntent(context, trackingInfo = TrackingInfo("home"))
    )
}
