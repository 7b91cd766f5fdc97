/*
 * Saves each emitted account list through the view model's widgets repository and emits nothing
 * downstream.
 */
package dashboard

import com.cysarex.data.entity.Account2
import kotlinx.coroutines.flow.FlowCollector

class SaveEntriesCollector internal constructor(
    private val viewModel: HighlightsViewModel
) : FlowCollector<List<Account2>> {
    override suspend fun emit(value: List<Account2>) {
        // Empty lists are skipped, so no save call is made for them.
        if (value.isNotEmpty()) {
            viewModel.widgetsRepository.save(value)
        }
    }
}
