/*
 * Draws a lazy list row by handing its activity result launcher, String in and Int out, to
 * showLearnMoreCard.
 */
package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.activity.compose.ManagedActivityResultLauncher

internal class OptimizeStatusItem(
    private val learnMore: ManagedActivityResultLauncher<String, Int>
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showLearnMoreCard(learnMore)
    }
}
