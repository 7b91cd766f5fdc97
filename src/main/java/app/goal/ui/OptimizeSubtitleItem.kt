/*
 * Draws a lazy list row through showCircleButton with the view model and context, and matches
 * OptimizeTitleItem except for its 91.dp size argument.
 */
package app.goal.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import com.teltaren.goal.OptimizeViewModel

internal class OptimizeSubtitleItem(
    private val model: OptimizeViewModel,
    private val context: Context
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showCircleButton(model, 91.dp, context)
    }
}
