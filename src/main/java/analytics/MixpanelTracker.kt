/*
 * Sends analytics events through the tracking repository, together with the Mixpanel client's
 * distinct id. track adds a version tag to welcome, signup, login and help events, stores the
 * event in lastEvent, then subscribes through the inherited reporter. execute builds the
 * Completable from that field, so it must be set before subscribing.
 */
package analytics

import analytics.AnalyticsEvent.*
import app.analytics.MixpanelTracker as MixpanelClient
import app.scheduler.SchedulerProvider
import app.ui.base.BaseTrackingReporter
import app.util.ErrorReporter
import com.cysarex.data.repository.TrackingRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

class MixpanelTracker(
    schedulerProvider: SchedulerProvider,
    trackingsRepository: TrackingRepository,
    private val mixpanel: MixpanelClient
) : BaseTrackingReporter(schedulerProvider.io(), schedulerProvider.ui()), AnalyticsTracker {

    private val trackingRepository = trackingsRepository
    private var lastEvent: AnalyticsEvent? = null

    /**
     * Writes the same tag to both the event and the global properties; any other event passes
     * through unchanged.
     */
    private fun addVersionProperty(event: AnalyticsEvent) {
        when (event) {
            is WelcomeScreenDisplayed,
            is SignupScreenCtaClickedEvent,
            is LoginScreenCtaClicked,
            is SignupScreenLoginCtaClickedEvent,
            is LoginScreenSignupCtaClicked,
            is HelpButtonClicked -> {
                event.eventProperties["version"] = "VERSION_E_TC_INCLUDED"
                event.globalProperties["version"] = "VERSION_E_TC_INCLUDED"
            }

            else -> {}
        }
    }

    private fun reportNullEvent() {
        ErrorReporter.error(IllegalArgumentException("Event is null"))
    }

    /**
     * With no stored event, returns a Completable that only reports an IllegalArgumentException
     * and tracks nothing.
     */
    override fun execute(): Completable {
        return lastEvent?.let {
            trackingRepository.trackEvent(it, mixpanel.getDistinctId())
        } ?: Completable.fromAction { reportNullEvent() }
    }

    override fun track(trackingEvent: AnalyticsEvent): Disposable {
        addVersionProperty(trackingEvent)
        lastEvent = trackingEvent
        return this.subscribe({}, ErrorReporter::error)
    }
}
