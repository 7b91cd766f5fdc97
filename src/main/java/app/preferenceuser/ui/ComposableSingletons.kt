/*
 * Holds one shared composable lambda that draws a horizontal divider.
 */
package app.preferenceuser.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.HorizontalDivider

object ComposableSingletons {

    val content: @Composable () -> Unit = {
        HorizontalDivider()
    }
}
