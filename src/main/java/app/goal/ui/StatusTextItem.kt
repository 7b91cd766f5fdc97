/*
 * Draws one lazy list row by passing its fixed text to showSavingsSummary.
 */
package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

internal class StatusTextItem(private val text: String) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showSavingsSummary(text)
    }
}
