/*
 * Holds the Material 3 bottom sheet drag handle as one reusable composable lambda; the opt-in is
 * needed because BottomSheetDefaults is experimental.
 */
package app.home

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal object PlaceholderSingletons {
    val PlaceholderLambda: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() }
}
