/*
 * Draws a lazy list row through showCircleButton with the view model and context, and matches
 * OptimizeSubtitleItem except for its 161.dp size argument.
 */
package app.goal.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import com.teltaren.goal.OptimizeViewModel

internal class OptimizeTitleItem(
    private val model: OptimizeViewModel,
    private val context: Context
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showCircleButton(model, 161.dp, context)
    }
}
