/*
 * Holds the tracking info and credit line id given by the congrats screen. On sendStatus it
 * reports the final credit line status to analytics and saves loan completion as progression.
 */
package com.teltaren.credit.line.subscribe.congrats

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.tracking.TrackingInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class CLCongratsViewModel(
    val trackingInfo: TrackingInfo,
    val idCl: String,
    private val tracking: OnboardingTracker,
    val progressionRepository: ProgressionRepositoryImpl
) :
    ViewModel() {

    fun sendStatus(status: String) {
        // The status string comes from the caller; the congrats screen passes "granted".
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFinalStatus(trackingInfo.getTrackingSource(), status))
        viewModelScope.launch {
            // An empty collect() just runs the returned flow to completion; the work is cancelled
            // if viewModelScope ends first.
            progressionRepository.saveProgression(Progression.LOAN_COMPLETED).collect()
        }
    }
}
