package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The rule between the rows of a list: the app's divider.
 */
@Composable
fun ListDivider(modifier: Modifier = Modifier) {
    BkDivider(modifier)
}
