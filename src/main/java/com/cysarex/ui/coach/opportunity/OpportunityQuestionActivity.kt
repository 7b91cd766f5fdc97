package com.cysarex.ui.coach.opportunity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cysarex.webview.webview.BkWebViewActivity

/**
 * The question page of an opportunity, shown in the app's web view. When it closes it hands the
 * opportunity's id back ("arg:opportunityId", result OK), so the store list refreshes that
 * opportunity.
 */
class OpportunityQuestionActivity : BkWebViewActivity() {

    override fun finish() {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_OPPORTUNITY_ID, intent.getLongExtra(EXTRA_OPPORTUNITY_ID, 0L))
        )
        super.finish()
    }

    companion object {
        private const val EXTRA_OPPORTUNITY_ID = "arg:opportunityId"

        fun createIntent(context: Context, id: Long, url: String): Intent =
            BkWebViewActivity.newIntent(context, url)
                .setClass(context, OpportunityQuestionActivity::class.java)
                .putExtra(EXTRA_OPPORTUNITY_ID, id)
    }
}
