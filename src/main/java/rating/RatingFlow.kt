/*
 * Gives callers one entry point that builds the rating bottom sheet, and declares the callbacks
 * its host context must implement.
 */
package rating

import androidx.fragment.app.Fragment

class RatingFlow {

    interface RatingFlowListener {
        fun onContactSupport()
        fun onSurveyWithId(mixpanelId: String)
        fun onHelpRequested()
        fun onRateOnStore()
    }

    companion object {
        @JvmStatic
        fun createRatingSheet(): Fragment {
            return RatingBottomSheet.newInstance()
        }
    }
}
