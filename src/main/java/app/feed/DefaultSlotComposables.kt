/*
 * Holds a reusable composable lambda that draws Material 3's default bottom sheet drag handle,
 * exposed for use as a composable slot.
 */
package app.feed

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object DefaultSlotComposables {

    val Content: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
