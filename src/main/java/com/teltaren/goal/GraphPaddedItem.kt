/*
 * Holds a maximum value and the view model, and renders SavingGraph with them, padded vertically
 * by Dimens.spacing16a.
 */
package com.teltaren.goal

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.Dimens

internal class GraphPaddedItem(
    private val value: Double,
    private val viewModel: SavingGraphViewModel
) {
    @Composable
    fun Content() {
        SavingGraph(
            modifier = Modifier.padding(vertical = Dimens.spacing16a),
            savingGraphViewModel = viewModel,
            maxValue = value
        )
    }
}
