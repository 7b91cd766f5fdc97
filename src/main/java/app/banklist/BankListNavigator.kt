/*
 * Routes bank-list actions, either opening the bank list through the launcher or showing a URL in
 * a BkWebViewActivity started from the given activity.
 */
package app.banklist

import android.app.Activity
import app.banner.BankListLauncher
import com.cysarex.webview.webview.BkWebViewActivity

class BankListNavigator(private val bankListOpenSpec: BankListLauncher) {

  fun openBankList(activity: Activity) {
    bankListOpenSpec.launch(activity = activity, showBanks = false, showAll = false, from = "other")
  }

  fun openUrl(url: String, activity: Activity) {
    activity.startActivity(BkWebViewActivity.newIntent(activity, url))
  }
}
