/*
 * Lazy list item that renders the articles it was constructed with through the shared article list
 * composable.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cysarex.data.entity.Article

class BillingTransactionsItem(
    private val articles: List<Article>,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
         ArticleList(articles = articles)
    }
}
