/*
 * Forwards a widget list to the view model's widgets flow only when it contains a USER_NSU widget.
 */
package com.cysarex.ui.home

import kotlinx.coroutines.flow.FlowCollector
import app.widget2.WidgetType
import app.widget3.Widget

class UserNsuCollector(private val viewModel: HomeViewModel) :
    FlowCollector<List<Widget>> {
    override suspend fun emit(value: List<Widget>) {
        // One match is enough, so mixed lists pass, while empty lists never do.
        if (value.any { it.id == WidgetType.USER_NSU }) {
            viewModel.widgets.emit(value)
        }
    }
}
