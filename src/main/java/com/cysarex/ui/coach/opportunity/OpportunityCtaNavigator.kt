/*
 * Turns an opportunity call-to-action into an activity launch: the in-app web view, an external
 * browser or a deep link, chosen by OpportunityCtaType. Both CTA methods ignore a null type or
 * URL, and they add the element id as a server_element_id query parameter before routing.
 * openCtaForResult sends the web view case to OpportunityQuestionActivity with request code 27, so
 * its result returns to this activity's onActivityResult. The other methods open fixed pages in
 * the web view.
 */
package com.cysarex.ui.coach.opportunity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.cysarex.R
import com.cysarex.data.entity.OpportunityCtaType
import com.cysarex.webview.webview.BkWebViewActivity
import deeplink.DeepLink

class OpportunityCtaNavigator(private val activity: Activity) {

    /**
     * Keeps the existing query and adds one parameter. For example, id 42 on a URL with query a=1
     * gives a=1&server_element_id=42.
     */
    private fun appendServerElementId(id: Long, url: String): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("server_element_id", id.toString())
            .toString()
    }

    private fun openDeepLink(url: String) {
        // When DeepLink.create returns null, nothing is launched.
        DeepLink.create(Uri.parse(url))?.also {
            activity.startActivity(it.createIntent(activity))
        }
    }

    private fun openBrowser(url: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
            // When no app can handle the URL, the exception is caught and the tap has no effect.
            try {
                activity.startActivity(it)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    fun openPartnersBlog() {
        activity.startActivity(BkWebViewActivity.createIntent(
            activity,
            "https://blog.finance-app.example/how-we-choose-our-partners"))
    }

    fun openStoreUrl() {
        activity.startActivity(BkWebViewActivity.createIntent(
            activity,
            activity.getString(R.string.store_url)))
    }

    fun openCta(type: OpportunityCtaType?, id: Long, url: String?) {
        if (type == null || url == null) {
            return
        }

        // An id of 0 leaves the URL untouched, while id 7 appends server_element_id=7.
        val link = if (id == 0L) url else appendServerElementId(id, url)

        when (type) {
            OpportunityCtaType.WEBVIEW -> {
                activity.startActivity(BkWebViewActivity.createIntent(
                    activity, "", link, false))
            }
            OpportunityCtaType.BROWSER -> {
                openBrowser(link)
            }
            OpportunityCtaType.DEEPLINK -> {
                openDeepLink(link)
            }
        }
    }

    fun openCtaForResult(type: OpportunityCtaType?, id: Long, url: String?) {
        if (type == null || url == null) {
            return
        }

        // Unlike openCta, the id is appended even when it is 0, which gives server_element_id=0.
        when (type) {
            OpportunityCtaType.WEBVIEW -> {
                activity.startActivityForResult(
                    OpportunityQuestionActivity.Companion.createIntent(activity, id, appendServerElementId(id, url)),
                    27)
            }
            OpportunityCtaType.BROWSER -> {
                openBrowser(appendServerElementId(id, url))
            }
            OpportunityCtaType.DEEPLINK -> {
                openDeepLink(appendServerElementId(id, url))
            }
        }
    }

    fun openWebViewFromResource(resId: Int) {
        activity.startActivity(BkWebViewActivity.createIntent(
            activity, activity.getString(resId)))
    }

    companion object {
        const val ELEMENT_LIMIT = 8
    }
}
