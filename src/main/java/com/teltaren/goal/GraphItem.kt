/*
 * Wraps SavingSummary so that a stored difference value and the shared view model can be rendered
 * later through Content().
 */
package com.teltaren.goal

import androidx.compose.runtime.Composable

internal class GraphItem(
    private val value: Double,
    private val viewModel: SavingGraphViewModel
) {
    @Composable
    fun Content() {
        SavingSummary(
            savingGraphViewModel = viewModel,
            difference = value
        )
    }
}
