/*
 * Handles the rating flow's outcomes for one activity. It can open a survey or the help page in
 * the in-app web view, open the store listing, or start a support email. Each callback starts its
 * own activity and keeps no state between calls.
 */
package app.navigation4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cysarex.R
import com.cysarex.webview.webview.BkWebViewActivity
import rating.RatingFlow

class SupportIntentLauncher(private val activity: AppCompatActivity) : RatingFlow.RatingFlowListener {

	companion object {
		/**
		 * NO_HISTORY keeps the store screen off the back stack once the user leaves it.
		 * NEW_DOCUMENT with MULTIPLE_TASK opens it in a new task instead of reusing an existing
		 * one.
		 */
		private const val requestFlags = Intent.FLAG_ACTIVITY_NO_HISTORY or
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK
	}

	override fun onSurveyWithId(mixpanelId: String) {
		val intent = BkWebViewActivity.newIntent(activity, "https://survey.company.example/to/FORM_ID?mid=$mixpanelId")
		activity.startActivity(intent)
	}

	override fun onRateOnStore() {
		val appPackageName = activity.packageName
		if (appPackageName != null) {
			val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
			rateIntent.addFlags(requestFlags)

			try {
				activity.startActivity(rateIntent)
			} catch (exception: ActivityNotFoundException) {
				val intent = Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName"))

				activity.startActivity(intent)
			}
		}
	}

	override fun onContactSupport() {
		val intent = Intent(Intent.ACTION_SENDTO)
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_support_subject))
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.email_support_text))

		intent.data = Uri.parse("mailto:support@company.example")

		// This checks that some app handles mailto, so a missing mail client shows a toast instead
		// of failing to start.
		if(intent.resolveActivity(activity.packageManager) != null) {
			activity.startActivity(intent)
		} else {
			Toast.makeText(activity, R.string.email_application_not_found, Toast.LENGTH_SHORT).show()
		}
	}

	override fun onHelpRequested() {
		activity.startActivity(BkWebViewActivity.newIntent(activity, activity.getString(R.string.url_support)))
	}
}
