/*
 * Holds reusable empty composable lambdas, one taking tab positions and one an Int, for slots that
 * need no content.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.material3.TabPosition

object CategoryIconSingletons {
    // Empty composable content slots
    val itemsLambda: @Composable ((List<TabPosition>) -> Unit) = { }

    val countLambda: @Composable ((Int) -> Unit) = { }
}
