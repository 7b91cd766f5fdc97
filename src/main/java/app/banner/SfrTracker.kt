/*
 * Tags the install in AppsFlyer with a preinstall media source for non-Play Store installs that
 * pass both installer checks.
 */
package app.banner

import app.attrs.InstallerChecker
import app.attrs.InstallerSource
import com.cysarex.tracking.AppsFlyer

class SfrTracker(
    private val device: InstallerChecker,
    private val appsFlyer: AppsFlyer
) {
    companion object

    fun trackSfrUser() {

        if (device.isFromGooglePlayStore()) {
            return
        }

        val hasUserIdentifier: Boolean = device.isFromSfrMyApps()
        val hasSfrApps: Boolean = device.isPackageInstalled(InstallerSource.SFR_MY_APPS.packageName)

        // Either check alone is not enough; both must hold.
        if (!(hasUserIdentifier && hasSfrApps)) {
            return
        }

        appsFlyer.setPreinstallMediaSource("SFR")
    }
}
