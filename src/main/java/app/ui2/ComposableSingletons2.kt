/*
 * Holds two composable lambdas that each render nothing when invoked.
 */
package app.ui2

import androidx.compose.runtime.Composable

object ComposableSingletons2 {
    val contentLambda1: @Composable () -> Unit = {}
    val contentLambda2: @Composable () -> Unit = {}
}
