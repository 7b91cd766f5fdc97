/*
 * Relays each article list received from a flow into the flow returned by the view model's
 * getArticles.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.Article
import kotlinx.coroutines.flow.FlowCollector

class ArticlesCollector(private val viewModel: HomeViewModel) :
    FlowCollector<List<Article>> {
    override suspend fun emit(value: List<Article>) {
        viewModel.getArticles().emit(value)
    }
}
