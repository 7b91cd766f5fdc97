package com.cysarex.webview.webview

import android.content.Context
import android.content.Intent
import app.navigation2.InputNavigator

/**
 * Opens the given url in the app's web view, for screens that start it through
 * NavigationResultContract and wait for its result code.
 */
class WebviewInputNavigator : InputNavigator {
    override fun createNavigationIntent(context: Context, input: String): Intent =
        BkWebViewActivity.newIntent(context, input)
}
