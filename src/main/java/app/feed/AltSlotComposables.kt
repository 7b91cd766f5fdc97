/*
 * Holds a reusable composable lambda that draws Material 3's default bottom sheet drag handle; the
 * feed filter sheet passes it to BkSheet.
 */
package app.feed

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object AltSlotComposables {

    val content: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
