/*
 * Links each bottom navigation section to its menu item id, a name string, a title string and the
 * fragment class it shows. It also looks up a section from an item id or from a name. Both lookups
 * return HOME for any value they do not match, so unknown input never throws.
 */
package app.navigation4

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.analysis.AnalysisFragment
import app.bill.ui.OpportunityStoreFragment
import app.cashback.home.CashbackHomeFragment
import com.cysarex.R
import com.cysarex.ui.feed.FeedFragment
import home.HomeFragment

enum class BottomNavSection(@IdRes val iconRes: Int, val featureName: String, @StringRes val titleRes: Int,  val targetClass: Class<*>) {

	HOME(R.id.bottom_nav_home, "Home", R.string.bottom_bar_home, HomeFragment::class.java),
	ANALYSIS(R.id.bottom_nav_analysis, "Analysis", R.string.bottom_bar_analysis, AnalysisFragment::class.java),
	OPPORTUNITY_STORE(R.id.bottom_nav_opportunities, "Opportunity", R.string.opportunity_title_coach, OpportunityStoreFragment::class.java),
	FEED(R.id.bottom_nav_feed, "Feed", R.string.feed_section_title, FeedFragment::class.java),
	/**
	 * This name is lowercase. fromFeatureName uses exact, case-sensitive equality, so "Purchases"
	 * resolves to HOME.
	 */
	PURCHASES(R.id.bottom_nav_purchases, "purchases",  R.string.bottom_bar_purchases, CashbackHomeFragment::class.java);

	companion object {

		fun fromIconRes(@IdRes iconRes: Int): BottomNavSection {
			return when (iconRes) {
				OPPORTUNITY_STORE.iconRes -> OPPORTUNITY_STORE
				ANALYSIS.iconRes -> ANALYSIS
				FEED.iconRes -> FEED
				PURCHASES.iconRes -> PURCHASES
				else -> HOME
			}
		}

		fun fromFeatureName(featureName: String): BottomNavSection {
			return when (featureName) {
				OPPORTUNITY_STORE.featureName -> OPPORTUNITY_STORE
				ANALYSIS.featureName -> ANALYSIS
				FEED.featureName -> FEED
				PURCHASES.featureName -> PURCHASES
                else -> HOME
			}
		}
	}
}
