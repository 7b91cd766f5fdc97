/*
 * Tells how the running app was installed by matching this package's installer name against
 * InstallerSource constants, and checks other packages through a shared helper.
 */
package app.attrs

import android.app.Application
import app.util.isPackageInstalled

class InstallerChecker(
    private val context: Application,
) {

    /**
     * May return null when no installer is recorded, so both store checks then return false.
     */
    private fun readInstallerPackageName(): String? {
        return context.packageManager.getInstallerPackageName(context.packageName)
    }

    fun isFromGooglePlayStore(): Boolean {
        return InstallerSource.GOOGLE_PLAY_STORE.packageName == readInstallerPackageName()
    }

    fun isPackageInstalled(packageName: String): Boolean {
        return app.util.isPackageInstalled(context.packageManager, packageName)
    }

    fun isFromSfrMyApps(): Boolean {
        return InstallerSource.SFR_MY_APPS.packageName == readInstallerPackageName()
    }
}
