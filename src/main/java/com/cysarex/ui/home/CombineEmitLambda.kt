package com.cysarex.ui.home

import app.widget2.EditMode
import app.widget2.WidgetData
import app.widget3.Widget

/** Publishes the edit mode, then maps the widget data into UI widgets for that mode. */
class CombineEmitLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(
        mode: EditMode,
        defaults: List<WidgetData>,
    ): List<Widget> {
        // The mode is published before mapping, so observers of editMode see the new mode before
        // the mapped widgets are returned.
        viewModel.editMode.emit(mode)
        return viewModel.widgetMapper.mapWidgets(defaults, mode)
    }
}
