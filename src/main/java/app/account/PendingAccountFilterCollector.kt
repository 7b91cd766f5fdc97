/*
 * Forwards each emitted list with only the accounts whose isTypeStale is true; a list with none
 * still emits, as empty.
 */
package app.account

import com.cysarex.data.entity.Account2
import kotlinx.coroutines.flow.FlowCollector

class PendingAccountFilterCollector(
    private val downstream: FlowCollector<List<Account2>>,
) : FlowCollector<List<Account2>> {
    override suspend fun emit(value: List<Account2>) {
        downstream.emit(value.filter { it.isTypeStale })
    }
}
