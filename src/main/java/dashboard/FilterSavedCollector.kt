/*
 * Turns each emitted list of saved widget positions into widget data for the widget types not yet
 * placed, using the view model's mapping.
 */
package dashboard

import app.widget2.WidgetData
import app.widget2.WidgetType
import com.cysarex.data.entity.WidgetPosition
import kotlinx.coroutines.flow.FlowCollector

class FilterSavedCollector internal constructor(
    private val downstream: FlowCollector<List<WidgetData>>,
    private val viewModel: HighlightsViewModel
) : FlowCollector<List<WidgetPosition>> {

    override suspend fun emit(value: List<WidgetPosition>) {
        // Types are matched to positions by enum name, so any type with a saved position is left
        // out.
        val filteredTypes = WidgetType.entries.filter { item ->
            value.none { it.idWidget.name == item.name }
        }
        downstream.emit(
            viewModel.mapHighlightKinds(filteredTypes)
        )
    }
}
