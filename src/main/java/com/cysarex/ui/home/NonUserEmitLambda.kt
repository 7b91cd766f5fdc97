package com.cysarex.ui.home

import app.widget2.EditMode
import app.widget2.WidgetData
import app.widget3.Widget

/** Publishes the edit mode, then maps the widget data into UI widgets for that mode. */
class NonUserEmitLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(
        mode: EditMode,
        widgets: List<WidgetData>,
    ): List<Widget> {
        // The mode is emitted first, so editMode already holds the new value when the mapped
        // widgets reach the caller.
        viewModel.editMode.emit(mode)
        return viewModel.widgetMapper.mapWidgets(widgets, mode)
    }
}
