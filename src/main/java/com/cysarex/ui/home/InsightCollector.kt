/*
 * Reports an analytics event for each non-null bank fees widget value, with the tracking source
 * (falling back to "home"), the total charges and a severity badge; null values are ignored.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.GlobalChargesDataWidget
import kotlinx.coroutines.flow.FlowCollector
import analytics.AnalyticsEvent

class InsightCollector(private val viewModel: HomeViewModel) :
    FlowCollector<GlobalChargesDataWidget?> {

    override suspend fun emit(value: GlobalChargesDataWidget?) {
        trackInsight(value)
    }

    private suspend fun trackInsight(insight: GlobalChargesDataWidget?) {
        if (insight != null) {
            // Minor severity gives the green badge; any other severity falls to the orange one.
            val badge = if (insight.getCharges().getSeverity().isMinor()) "Minor: green" else "High: orange"
            viewModel.tracking.trackAndObserve(
                AnalyticsEvent.HomeBankFeesWidgetClicked(
                    viewModel.getTrackingInfo()?.trackingSource ?: "home",
                    insight.getCharges().getTotal().getValue(),
                    badge
                )
            )
        }
    }
}
