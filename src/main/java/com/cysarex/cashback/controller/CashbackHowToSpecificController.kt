/*
 * Shows up to two expandable how-to steps, the online step (order 1) before the offline step
 * (order 2), each expanded according to the matching flag in the data argument.
 */
package com.cysarex.cashback.controller

import app.cashback.models.HowToSpecificModel_
import com.airbnb.epoxy.Typed2EpoxyController
import com.cysarex.data.cashback.UtilisationStep

class CashbackHowToSpecificController :
    Typed2EpoxyController<List<UtilisationStep>?, CashbackHowToSpecificState?>() {

    var state = CashbackHowToSpecificState()

    override fun buildModels(steps: List<UtilisationStep>?, data: CashbackHowToSpecificState?) {
        // When several steps share an order, only the first one is shown; null steps add nothing,
        // and null data leaves both items collapsed.
        val onlineStep = steps?.any { it.order == 1 } == true
        val offlineStep = steps?.any { it.order == 2 } == true

        // The !! below cannot fail, because onlineStep is only true when steps is non-null, and
        // the same holds for offlineStep.
        if (onlineStep) {
            HowToSpecificModel_()
                .id("itemOnline")
                .utilisationStep(steps!!.first { it.order == 1 })
                .stateExpanded(data?.onlineExpanded ?: false)
                .addTo(this)
        }

        if (offlineStep) {
            HowToSpecificModel_()
                .id("itemOffline")
                .utilisationStep(steps!!.first { it.order == 2 })
                .stateExpanded(data?.offlineExpanded ?: false)
                .addTo(this)
        }
    }
}
