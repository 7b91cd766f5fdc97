package com.teltaren.credit.line.subscribe.iban

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.creditline.CreditLineForm
import app.util.runIfNull
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.Iban
import com.cysarex.data.repository.IbanRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CLIbanViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    val ibanRepository: IbanRepository
) : BkViewModel<Iban?>() {

    override fun createInitialState(): Iban? {
        return null
    }

    var ibans: List<Iban> = emptyList()

    private var ibansJob: Job? = null

    /**
     * An id that is not in the current list leaves the selection unchanged; skipLoad stops the
     * reload when called from inside loadIbans.
     */
    fun selectIbanById(idIban: String, skipLoad: Boolean = false) {
        val iban = ibans.find { it.id == idIban }
        iban?.let { getMutableState().value = it }
        if (!skipLoad) loadIbans()
    }

    fun trackViewed() {
        val funnelStep = AnalyticsEvent.CreditLineFunnelStep4Started(trackingInfo.getTrackingSource())
        tracking.trackAndObserve(funnelStep)
    }

    /**
     * Each call replaces the previous collector, and every emission keeps the current selection
     * when it is still listed, else selects the main IBAN, or null when none is main.
     */
    fun loadIbans() {
        ibansJob?.cancel()
        ibansJob = viewModelScope.launch {
            ibanRepository.ibans().collect { ibans = it
                withContext(Dispatchers.Main) {
                    // Keep the current IBAN if still listed, else select the main IBAN, or clear
                    // the selection when there is none
                    val current = getMutableState().value
                    val iban = ibans.find { it.id == current?.id } ?: ibans.find { it.main }
                    // skipLoad is true here; otherwise each emission would start yet another
                    // collector.
                    iban?.let { selectIbanById(it.id, true) }
                    runIfNull(iban) { getMutableState().value = null }
                }
            }
        }
    }
}
