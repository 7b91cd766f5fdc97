package analytics

import io.reactivex.rxjava3.disposables.Disposable

/** Sends one tracking event; the returned Disposable cancels the sending. */
interface AnalyticsTracker {
    fun track(trackingEvent: AnalyticsEvent): Disposable
}
