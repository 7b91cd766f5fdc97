package app.ui3

import app.util.CrashReporter

/** Records that the offer wall was shown, for a free or paying user and the plan's premium type. */
class OfferWallTracker(
    private val isFreeUser: Boolean,
    private val premiumType: Int,
    private val source: String
) {
    fun track() {
        CrashReporter.log("offer wall displayed: freeUser=$isFreeUser premiumType=$premiumType $source")
    }
}
