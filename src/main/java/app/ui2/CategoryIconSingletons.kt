package app.ui2

import androidx.compose.runtime.Composable
import w0.a4_2

/**
 * Each slot is a single shared instance that renders nothing.
 */
object CategoryIconSingletons {
    // Empty composable content slots
    val itemsLambda: @Composable ((List<a4_2>) -> Unit) = { }

    val countLambda: @Composable ((Int) -> Unit) = { }
}
