package com.cysarex.ui.analysis

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.period.Period

class AnalysisViewModel : ViewModel() {
    /**
     * Starts as a one-value flow of Period.default; being a var, collectors see a replacement only
     * if they collect after it is assigned.
     */
    var state: Flow<Period> = flowOf(Period.default)
}
