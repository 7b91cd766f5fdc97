/*
 * Exposes a positions flow as a flow of widget data: each collection subscribes to the source and
 * sends every emission through a FilterSavedCollector.
 */
package dashboard

import app.widget2.WidgetData
import com.cysarex.data.entity.WidgetPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow internal constructor(
    private val source: Flow<List<WidgetPosition>>,
    private val viewModel: HighlightsViewModel
) : Flow<List<WidgetData>> {

    override suspend fun collect(collector: FlowCollector<List<WidgetData>>) {
        source.collect(FilterSavedCollector(collector, viewModel))
    }
}
