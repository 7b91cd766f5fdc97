/*
 * Gives each known installer the package name that InstallerChecker compares against.
 */
package app.attrs

enum class InstallerSource(val packageName: String) {
    GOOGLE_PLAY_STORE("com.android.vending"),
    SFR_MY_APPS("com.altice.android.myapps")
}
