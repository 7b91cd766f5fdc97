/*
 * Enriches onboarding and offerwall analytics events with extra properties, then sends them
 * through the tracking repository. Both public entry points run the same steps in the same order.
 * First they add signup age and offerwall display counts, then A/B test variants and notification
 * permission. Finally they store the event in lastEvent and subscribe through the inherited
 * reporter, whose execute reads that field. Offerwall display counters live in encrypted
 * preferences, so every tracked offerwall display raises a stored count.
 */
package analytics

import analytics.AnalyticsEvent.*
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.scheduler.SchedulerProvider
import app.ui.base.BaseTrackingReporter
import app.user.UserRepository
import app.util.ErrorReporter
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.TrackingRepository
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import kotlin.math.roundToInt

class OnboardingTracker(
    @SuppressLint("StaticFieldLeak")
    private val context: Context,
    schedulerProvider: SchedulerProvider,
    private val trackingRepository: TrackingRepository,
    private val preferences: EncryptedPreferences,
    private val featureRepository: FeatureRepository,
    private val userRepository: UserRepository
) : BaseTrackingReporter(schedulerProvider.io(), schedulerProvider.ui()) {

    /**
     * The event execute sends; each tracking call overwrites it just before subscribing.
     */
    private var lastEvent: AnalyticsEvent? = null

    private fun addAbTestAttributes(event: AnalyticsEvent) {
        when (event) {
            is AbTestsSetup, is AccountCreatedEvent -> {
                // Adds one property per feature key whose variant resolves. Keys that resolve to
                // null are left out, so the set of properties depends on the feature data.
                FeatureKey.values().forEach { key ->
                    featureRepository.getFeature(key)
                        .resolveFeature()?.let { testVariant ->
                            event.eventProperties["ab test ${key.name}"] = testVariant.name
                            event.globalProperties["ab test ${key.name}"] = testVariant.name
                        }
                }

                // Notification permission is recorded only on API 33 and above, and only once a
                // choice has been stored; otherwise the property is absent rather than given a
                // default.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (preferences.contains(Entry.ACCEPTED_NOTIFICATIONS)) {
                        val accepted = preferences.getBoolean(Entry.ACCEPTED_NOTIFICATIONS)
                        event.globalProperties["notification permission"] =
                            if (accepted) "accepted" else "denied"
                    }
                }
            }

            is OnboardingOptimizationCardDisplayedEvent,
            is OnboardingOptimizationCardClicked,
            is OnboardingOptimizationCardSkippedEvent,
            is OnboardingOptimizationAddBankBannerClicked,
            is OnboardingOptimizationFinalStateDisplayedEvent,
            is OnboardingAddBankIntroDisplayed,
            is OnboardingAddBankIntroSkipped,
            is OnboardingOptimizationFinalStateCtaClickedEvent,
            is AddBankReassuranceDisplayedEvent,
            is AddBankReassuranceDismissedEvent -> {
                // These onboarding events carry the ONBOARDING test key in both maps without a
                // resolved variant.
                event.eventProperties["ab test ONBOARDING"] = ""
                event.globalProperties["ab test ONBOARDING"] = ""
            }

            else -> {}
        }
    }

    private fun addSignupAndOfferwallProperties(event: AnalyticsEvent) {
        val user = userRepository.currentUser
        val signupDate = user.registerDate
        // Whole days since registration, rounded: 36 hours is 1.5 days, which roundToInt makes 2.
        // The value is null when the user has no register date, and then no days property is
        // written.
        val numberOfDays = signupDate?.let {
            val duration = BkDateTime.now().millis - it.millis
            (duration / (1000 * 60 * 60 * 24f)).roundToInt()
        }

        when (event) {
            is OfferwallDisplayed,
            is OfferwallPlansDisplayed -> {
                // Only a product value of exactly "pro" counts as the pro offerwall; any other or
                // missing product raises the plus counter.
                val isProOfferwall = event.eventProperties["product"] == "PRO".lowercase(Locale.ROOT)

                // Both counters start at 0 and are written back to preferences. For example,
                // stored plus 2 and pro 0, then shown a pro offerwall, give pro 1 and overall 3.
                var plusDisplay = preferences.getInt(Entry.OFFERWALL_PLUS_DISPLAY, defaultValue = 0)
                var proDisplay = preferences.getInt(Entry.OFFERWALL_PRO_DISPLAY, defaultValue = 0)
                if (isProOfferwall) {
                    proDisplay += 1
                    preferences.putInt(Entry.OFFERWALL_PRO_DISPLAY, proDisplay)
                } else {
                    plusDisplay += 1
                    preferences.putInt(Entry.OFFERWALL_PLUS_DISPLAY, plusDisplay)
                }

                val overallDisplay = plusDisplay + proDisplay

                event.globalProperties["offerwall plus displays"] = plusDisplay
                event.globalProperties["offerwall pro displays"] = proDisplay
                event.globalProperties["offerwall overall displays"] = overallDisplay

                event.eventProperties["offerwall plus displays"] = plusDisplay
                event.eventProperties["offerwall pro displays"] = proDisplay
                event.eventProperties["offerwall overall displays"] = overallDisplay

                numberOfDays?.let {
                    // Ages beyond 60 days fall into one bucket: 60 stays "60", while 61 becomes
                    // "++".
                    val daysString = if (it > 60) "++" else it.toString()
                    event.eventProperties["days after signup"] = daysString
                }
            }

            is OfferwallCtaClicked,
            is OfferwallPlansCtaClicked -> {
                // Clicks get only the days bucket; the display counters are left untouched.
                numberOfDays?.let {
                    val daysString = if (it > 60) "++" else it.toString()
                    event.eventProperties["days after signup"] = daysString
                }
            }

            else -> {}
        }
    }

    private fun reportNullEvent() {
        ErrorReporter.error(IllegalArgumentException("Event is null"))
    }

    /**
     * No distinct id is passed here. A missing event yields a Completable that only reports the
     * error.
     */
    override fun execute(): Completable {
        return lastEvent?.let {
            trackingRepository.trackEvent(it)
        } ?: Completable.fromAction { reportNullEvent() }
    }

    /**
     * Enrichment changes the event's maps in place, so tracking the same instance twice raises the
     * offerwall counter twice. Returns the subscription for the caller to dispose.
     */
    fun trackAndObserve(trackingEvent: AnalyticsEvent): Disposable {
        addSignupAndOfferwallProperties(trackingEvent)
        addAbTestAttributes(trackingEvent)

        lastEvent = trackingEvent
        return this.subscribe({}, ErrorReporter::error)
    }

    /**
     * Same steps as trackAndObserve, but the subscription is dropped, leaving the caller nothing
     * to cancel.
     */
    fun trackFireAndForget(trackingEvent: AnalyticsEvent) {
        addSignupAndOfferwallProperties(trackingEvent)
        addAbTestAttributes(trackingEvent)

        lastEvent = trackingEvent
        this.subscribe({}, ErrorReporter::error)
    }
}
