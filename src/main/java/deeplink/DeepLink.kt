/*
 * Turns an incoming URI into a launch Intent. create picks the first router whose matches accepts
 * the URI and returns null when none does. Building the intent first sends a deeplink-opened
 * analytics event, unless the tracking type is in an ignore list, and then delegates to the chosen
 * router.
 */
package deeplink

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui4.IntentFactory
import com.cysarex.data.repository.tracking.TrackingInfo
import org.koin.java.KoinJavaComponent

class DeepLink private constructor(private val uri: Uri, private val router: DeepLinkRouter) {

    private val eventBus: Lazy<OnboardingTracker> = KoinJavaComponent.inject(OnboardingTracker::class.java)

    private fun trackOpen() {
        val uriString = uri.scheme + "://" + uri.host + uri.path
        val trackingInfo = TrackingInfo(uri)
        val ignoredTypes = listOf("alo", "e-commerce", "e-bon")
        if (!ignoredTypes.contains(trackingInfo.type)) {
            eventBus.value.trackAndObserve(AnalyticsEvent.DeeplinkOpened(uriString, trackingInfo))
        }
    }

    fun createIntent(context: Context): Intent {
        trackOpen()
        return router.createIntent(context, uri)
    }

    companion object : IntentFactory {
        @JvmStatic
        fun create(uri: Uri): DeepLink? {
            val router = DeepLinkRouter.routers().firstOrNull { it.matches(uri) }
            return router?.let { DeepLink(uri, it) }
        }

        override fun createIntent(context: Context, uri: Uri): Intent? = create(uri)?.createIntent(context)
    }
}
