/*
 * Models a list of deals paired with an experiment variant. Each deal carries a countdown whose
 * day, hour and minute fields pick one of three localized urgency texts for display.
 */
package app.home.data

import android.content.Context
import com.cysarex.R
import com.cysarex.data.entity.ExperimentVariant

data class GoodDealContainer(
    val goodDeals: List<GoodDeal>,
    val abTestValue: ExperimentVariant
) {

    data class GoodDeal(
        val id: Long,
        val title: String,
        val detail: String,
        val type: String,
        val campaign: String,
        val fomo: FomoGoodDeal,
        val ctaUrl: String,
        val ctaType: String,
        private val abTestValue: ExperimentVariant
    ) {
        data class FomoGoodDeal(
            val displayCounter: Boolean,
            private val days: Int,
            private val hours: Long,
            private val minutes: Long,
        ) {
            /**
             * True only when both conditions hold: days 10 with hours 80 is urgent, days 10 with
             * hours 50 is not, and days 20 never is.
             */
            val isUrgent = days <= 15 && hours > 72L

            fun buildFomoText(
                context: Context,
                withMinutes: Boolean
            ): String {
                // The urgency check comes first, so an urgent deal always shows the days text and
                // ignores withMinutes; otherwise withMinutes picks the hours-and-minutes text over
                // the hours-only one.
                return if (isUrgent) {
                    // Days is passed as a String while hours and minutes are passed as Long, so
                    // each resource's placeholders must match these argument types and counts.
                    String.format(
                        context.getString(R.string.good_deal_home_item_fomo_days),
                        days.toString()
                    )
                } else if (withMinutes) {
                    String.format(
                        context.getString(R.string.good_deal_home_item_fomo),
                        hours,
                        minutes
                    )
                } else {
                    String.format(
                        context.getString(R.string.good_deal_home_item_hour_fomo),
                        hours
                    )
                }
            }

            companion object
        }
    }

}
