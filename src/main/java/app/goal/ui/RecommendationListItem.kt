/*
 * Passes articles and a no-argument callback to showArticles. The callback's type carries no
 * article, so it cannot tell which one was tapped.
 */
package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.cysarex.data.entity.Article

internal class RecommendationListItem(
    private val articles: List<Article>,
    private val onClick: () -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showArticles(articles, onClick)
    }
}
