package app.bill.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Singleton object containing cached lambda functions for button components.
 */
object ButtonLambdas {
    
    /**
     * Cached lambda rendering the default bottom sheet drag handle
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val buttonContent: @Composable () -> Unit = @Composable {
        // This shows only the standard Material 3 drag handle, with no custom sizing or colour. It
        // needs the experimental opt-in on the property.
        BottomSheetDefaults.DragHandle()
    }
}
