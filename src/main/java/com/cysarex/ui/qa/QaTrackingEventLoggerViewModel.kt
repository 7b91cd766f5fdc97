package com.cysarex.ui.qa

import androidx.lifecycle.ViewModel
import com.cysarex.data.entity.TrackingData
import com.cysarex.data.repository.TrackingRepository
import kotlinx.coroutines.flow.Flow

/**
 * Exposes the stream of logged tracking events for QA inspection.
 */
class QaTrackingEventLoggerViewModel(trackingRepository: TrackingRepository) : ViewModel() {
    private val repository = trackingRepository

    /**
     * Obtained once when the view model is built, so every collector reuses this Flow instance.
     */
    val trackingEvents: Flow<List<TrackingData>> = repository.trackingEvents
}
