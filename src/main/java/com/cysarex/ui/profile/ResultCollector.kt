/*
 * A flow collector that passes each successful sponsorship result, with its stored plus and pro id
 * lists, to the view model; failed results are dropped silently.
 */
package com.cysarex.ui.profile

import com.cysarex.data.entity.UserSponsorship
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val prensenter: ProfileViewModel,
    private val plusIds: MutableList<Int>,
    private val proIds: MutableList<Int>
) : FlowCollector<Result<UserSponsorship>> {
    override suspend fun emit(value: Result<UserSponsorship>) {
        if (value.isSuccess) {
            prensenter.addBanksToPreFilterList(plusIds, proIds, value.getOrThrow())
        }
    }
}
