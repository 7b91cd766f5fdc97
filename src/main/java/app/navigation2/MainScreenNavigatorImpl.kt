/*
 * Builds every main-screen intent through MainActivity's factories. The two plain entries use the
 * login intent, and each section method asks newFeatureIntent for one BottomNavSection. The class
 * holds no state, so the methods can be called in any order. Only the home intent attaches
 * tracking info, carrying a ChatAction.Dismiss deep-link action. The others pass null or leave
 * that argument to the factory's default.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import analytics.ChatAction
import app.navigation4.BottomNavSection
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.main.MainActivity

class MainScreenNavigatorImpl : MainScreenNavigator {
    override fun mainIntent(context: Context): Intent {
        return MainActivity.newLoginIntent(context)
    }

    override fun defaultMainIntent(context: Context): Intent {
        return MainActivity.newLoginIntent(context)
    }

    override fun homeScreenIntent(context: Context): Intent {
        return MainActivity.newFeatureIntent(
            context = context,
            mainFeature = BottomNavSection.HOME,
            trackingInfo = TrackingInfo(
                actionDeepLink = ChatAction.Dismiss
            )
        )
    }

    override fun opportunityStoreIntent(context: Context): Intent {
        return MainActivity.newFeatureIntent(
            context = context,
            mainFeature = BottomNavSection.OPPORTUNITY_STORE,
            trackingInfo = null
        )
    }

    override fun purchasesScreenIntent(context: Context): Intent {
        return MainActivity.newFeatureIntent(
            context = context,
            mainFeature = BottomNavSection.PURCHASES,
            trackingInfo = null
        )
    }

    override fun analysisScreenIntent(context: Context): Intent {
        return MainActivity.newFeatureIntent(
            context = context,
            mainFeature = BottomNavSection.ANALYSIS,
            trackingInfo = null
        )
    }

    override fun purchasesTabIntent(context: Context): Intent {
        // Unlike purchasesScreenIntent, this call omits trackingInfo, so newFeatureIntent's
        // default for that parameter applies instead of an explicit null.
        return MainActivity.newFeatureIntent(
            context = context,
            mainFeature = BottomNavSection.PURCHASES
        )
    }
}
