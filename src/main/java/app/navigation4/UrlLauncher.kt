package app.navigation4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.res.values.ShareLauncher
import com.cysarex.webview.webview.BkWebViewActivity
import deeplink.DeepLink

class UrlLauncher : ShareLauncher {

	override fun shareByEmail(context: Context, url: String) {
		val intent = BkWebViewActivity.newIntent(context, url)
		context.startActivity(intent)
	}

	override fun shareByText(context: Context, url: String) {
		val uri = Uri.parse(url)
		val deepLink = DeepLink.create(uri)
		// Text that does not parse as a known deep link is ignored with no feedback.
		if (deepLink != null) {
			context.startActivity(deepLink.createIntent(context))
		}
	}

	override fun shareByLink(context: Context, url: String) {
		val uri = Uri.parse(url)
		// URLs without a scheme are opened as https
		val intent = if (url.startsWith("http://").or(url.startsWith("https://")).not())
			Intent(Intent.ACTION_VIEW, Uri.parse("https://" + url))
		else
			Intent(Intent.ACTION_VIEW, uri)

		// With no app to view the link, nothing opens. resolveActivity is no test for this:
		// without <queries> in the manifest it finds no browser from Android 11 on.
		try {
			context.startActivity(intent)
		} catch (e: ActivityNotFoundException) {
		}
	}
}
