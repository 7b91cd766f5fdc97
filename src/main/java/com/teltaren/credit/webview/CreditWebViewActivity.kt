/*
 * Runs a credit web flow on top of the shared web view activity and ends it with a result code
 * when a redirect URL is reached. The launchers write the request type, URL, redirect URL and,
 * optionally, data into the intent. The view model is built from those extras plus title and
 * super-token flags, which fall back to defaults when absent. handleUrl checks each URL against
 * the redirect URL and the view model's backDepth. Back presses and go-back requests at the
 * redirect step open a confirmation dialog instead of navigating.
 */
package com.teltaren.credit.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.cysarex.webview.webview.BkWebViewActivity
import designsystem.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util.HostMatcher

class CreditWebViewActivity : BkWebViewActivity() {

    companion object CreditWebViewLauncher {
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            requestType: Int,
            url: String,
            redirectUrl: String
        ): Intent =
            Intent(context, CreditWebViewActivity::class.java).apply {
                putExtra("extra:requestType", requestType)
                putExtra("extra:url", url)
                putExtra("extra:redirectUrl", redirectUrl)
            }

        @JvmStatic
        @JvmOverloads
        fun newIntentWithData(
            context: Context,
            requestType: Int,
            url: String,
            redirectUrl: String,
            data: String
        ): Intent =
            Intent(context, CreditWebViewActivity::class.java).apply {
                putExtra("extra:requestType", requestType)
                putExtra("extra:url", url)
                putExtra("extra:redirectUrl", redirectUrl)
                // This is the only difference from newIntent; without this extra the view model
                // receives an empty data string.
                putExtra("extra:data", data)
            }
    }

    /**
     * The order must match the view model's first seven constructor parameters. Neither launcher
     * sets the title or flag extras, so showTitle and shouldFetchSuperToken default to true and
     * the title is empty.
     */
    private val viewModel: CreditWebViewViewModel by viewModel {
        parametersOf(
            intent.getBooleanExtra("extra:showTitle", true),
            intent.getStringExtra("extra:title").orEmpty(),
            intent.getStringExtra("extra:url").orEmpty(),
            intent.getBooleanExtra("extra:shouldFetchSuperToken", true),
            intent.getIntExtra("extra:requestType", 0),
            intent.getStringExtra("extra:data").orEmpty(),
            intent.getStringExtra("extra:redirectUrl").orEmpty()
        )
    }

    /**
     * The dialog cannot be cancelled, so the user has to choose; only the exit button finishes the
     * activity, and stay just closes the dialog.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this, R.style.Theme_bk_MaterialAlertDialog)
            .setTitle(R.string.common_exit_loan_confirm_dialog_title)
            .setMessage(R.string.common_exit_loan_confirm_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.common_exit_loan_confirm_dialog_exit) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setNegativeButton(R.string.common_exit_loan_confirm_dialog_stay) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun handleUrl(uri: Uri): Boolean? {
        val url = uri.toString()
        // Ends the web flow with a result code once the redirect page is reached
        if ((url.contains(viewModel.redirectUrl) || HostMatcher.isAppUrl(url)) && viewModel.backDepth == 21) {
            setResult(5)
            finish()
            return true
        } else if (url.contains(viewModel.redirectUrl) && viewModel.backDepth == 22) {
            setResult(4)
            finish()
            return true
        }
        // All other URLs, and other depths, are left to the base activity.
        return super.handleUrl(uri)
    }

    override fun handleBackPressed(): Boolean {
        // Returning true marks the back press as handled, so the base class does not navigate.
        if (viewModel.isRedirectStep) {
            showExitDialog()
            return true
        }
        return super.handleBackPressed()
    }

    override fun allowGoBack(): Boolean {
        // Uses the same check as handleBackPressed, so both back routes ask for confirmation at
        // the redirect step.
        if (viewModel.isRedirectStep) {
            showExitDialog()
            return true
        }
        return super.allowGoBack()
    }
}
