package app.banner

import app.attrs.Campaign
import app.attrs.CampaignModelBase
import com.cysarex.tracking.AppsFlyer

class SfrTracker(
    private val device: CampaignModelBase,
    private val appsFlyer: AppsFlyer
) {
    companion object

    fun trackSfrUser() {

        // Excluded devices are never tagged, whatever apps they have.
        if (device.isExcluded()) {
            return
        }

        val hasUserIdentifier: Boolean = device.hasUserIdentifier()
        val hasSfrApps: Boolean = device.hasApp(Campaign.SFR_MY_APPS.code())

        // Both an identifier and the SFR app are required to attribute the install.
        if (!(hasUserIdentifier && hasSfrApps)) {
            return
        }

        appsFlyer.setPreinstallMediaSource("SFR")
    }
}
