package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import common.ValuePair

/**
 * List item that renders only the learn-more card; the scope parameter is accepted but never used.
 */
internal class OptimizeStatusItem(
    private val learnMore: ValuePair<String, Int>
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showLearnMoreCard(learnMore)
    }
}
