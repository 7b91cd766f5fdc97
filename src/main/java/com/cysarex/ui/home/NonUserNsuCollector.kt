/*
 * Forwards widget lists to the view model's widgets flow, dropping any non-empty list made only of
 * USER_NSU widgets.
 */
package com.cysarex.ui.home

import kotlinx.coroutines.flow.FlowCollector
import app.widget2.WidgetType
import app.widget3.Widget

class NonUserNsuCollector(private val viewModel: HomeViewModel) :
    FlowCollector<List<Widget>> {
    override suspend fun emit(value: List<Widget>) {
        val hasNonUser = value.any { it.id != WidgetType.USER_NSU }
        // An empty list is still forwarded, but [USER_NSU] alone is skipped.
        if (hasNonUser || value.isEmpty()) viewModel.widgets.emit(value)
    }
}
