/*
 * Holds two composable lambdas whose bodies are empty, one taking tab positions, so neither draws
 * anything.
 */
package credit.detail.compose

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable

object CreditListPreviews {
    val placeholderContent: @Composable () -> Unit = {
    }

    val listContent: @Composable (List<TabPosition>) -> Unit = {
    }
}
