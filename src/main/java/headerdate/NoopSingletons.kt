/*
 * Holds one composable lambda that emits nothing, created once and shared.
 */
package headerdate

import androidx.compose.runtime.Composable

internal object NoopSingletons {

    val emptyContent: @Composable () -> Unit = {}
}
