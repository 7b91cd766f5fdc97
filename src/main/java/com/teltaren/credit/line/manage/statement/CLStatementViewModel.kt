/*
 * Holds the statement dates for the credit line `idCl` in `statementState`, forwards document
 * uploads to the repository, and sends two analytics events. `statementState` starts as an empty
 * list. It is replaced by each value the repository's date flow emits, but only after
 * `loadStatements` is called.
 */
package com.teltaren.credit.line.manage.statement

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creditline.model.StatementDates
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CLStatementViewModel(
    val idCl: String,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    val creditLineRepository: CreditLineRepository,
) : ViewModel() {

    val statementState = MutableStateFlow(StatementDates(emptyList()))

    fun trackPrimaryAction() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineSubscribedSupportDisplayed()
        )
    }

    fun trackSecondaryAction() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineSubscribedStatementsSeen()
        )
    }

    fun loadStatements() {
        viewModelScope.launch {
            // Each call launches a new collector that writes to the same state, so two calls run
            // two collections at once. Both stop when `viewModelScope` is cancelled as the
            // ViewModel is cleared.
            creditLineRepository.getStatementDates(idCl).collect {
                statementState.emit(it)
            }
        }
    }

    /**
     * The repository's flow is returned as is, so the caller decides when to collect it and
     * handles its values.
     */
    fun uploadStatement(date: String, file: File): Flow<Any?> {
        return creditLineRepository.uploadDocument(idCl, date, file)
    }
}
