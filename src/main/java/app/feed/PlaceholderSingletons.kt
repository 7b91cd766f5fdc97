package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Holds the drag handle lambda once, so every sheet that passes it gets the same instance rather
 * than a fresh one per call.
 */
object PlaceholderSingletons {
    // Drag handle shown at the top of the preference sheet.
    @OptIn(ExperimentalMaterial3Api::class)
    val content: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
