/*
 * Passes an article list and a no-argument click callback to showArticles, which is the same call
 * that RecommendationListItem makes.
 */
package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.cysarex.data.entity.Article

internal class RecommendationListCompactItem(
    private val articles: List<Article>,
    private val onClick: () -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showArticles(articles, onClick)
    }
}
