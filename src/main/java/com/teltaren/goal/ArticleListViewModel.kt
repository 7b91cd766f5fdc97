/*
 * Holds the article list for a screen as observable state, filled from the use case's article
 * stream, and offers a separate call that reports a page-seen analytics event. Collection starts
 * when the view model is built and runs in viewModelScope, so it stops when the view model is
 * cleared.
 */
package com.teltaren.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.entity.Article
import com.cysarex.data.repository.tracking.TrackingInfo
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import dashboard.GetArticlesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ArticleListViewModel(
    private val trackingInfo: TrackingInfo,

    var enabled: Boolean,

    private val getArticlesUseCase: GetArticlesUseCase,

    private val tracking: OnboardingTracker
) : ViewModel() {

    private val articlesState = MutableStateFlow<List<Article>>(emptyList())
    val articles: StateFlow<List<Article>> = articlesState

    fun observeTracking() =
        tracking.trackAndObserve(
            AnalyticsEvent.ContentsPageSeenEvent(trackingInfo)
        )

    /**
     * This init block sits below articlesState on purpose, so the state flow already exists when
     * loadArticles starts emitting into it.
     */
    init {
        loadArticles()
    }

    private fun loadArticles() {
        viewModelScope.launch {
            // collectLatest drops unfinished handling of an older list when a newer one arrives,
            // and each list replaces the whole state.
            getArticlesUseCase.observeArticles().collectLatest {
                articlesState.emit(it)
            }
        }
    }
}
