/*
 * Lazy list item that renders the one article it was constructed with as an article card.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cysarex.data.entity.Article

class BillingSummaryItem(
    private val article: Article,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
         ArticleCard(article = article)
    }
}
