package id

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.ui.main.MainActivity

/**
 * The intro before a bank is added: next leads on to the bank list, skipping leaves the intro for
 * the main screen.
 */
class IntroOnboardingViewModel(
    private val context: Context,
    private val tracker: OnboardingTracker,
) : ViewModel() {

    private var fromScreen: String? = null

    fun trackScreen(fromScreen: String) {
        this.fromScreen = fromScreen
        tracker.trackFireAndForget(AnalyticsEvent.OnboardingAddBankIntroDisplayed(screenName = fromScreen))
    }

    fun trackNext(fromScreen: String) {
        tracker.trackFireAndForget(AnalyticsEvent.AddAnAccountCtaClickedEvent(from = fromScreen))
    }

    /** The bank list, for the screen the intro was opened from; null once the intro is reset. */
    fun nextIntent(): Intent? = fromScreen?.let {
        HighlightedBankListActivity.newIntent(context, isOnBoarding = true, from = it)
    }

    fun reset() {
        fromScreen = null
    }

    fun launch(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }
}
