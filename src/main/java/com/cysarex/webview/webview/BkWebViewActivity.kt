package com.cysarex.webview.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The app's web page screen. Pages of the app's own host get the user's super token
 * (BkWebViewViewModel); PDFs open in the online viewer; links that are not web pages go to the
 * app that handles them. Subclasses decide on single urls ([handleUrl]) and on back presses.
 */
open class BkWebViewActivity : AppCompatActivity() {

    /**
     * Order must match the view model's constructor (showTitle, title, url, isViewerEnabled,
     * backDepth, data).
     */
    private val viewModel: BkWebViewViewModel by viewModel {
        parametersOf(
            intent.getBooleanExtra(EXTRA_SHOW_TITLE, true),
            intent.getStringExtra(EXTRA_TITLE).orEmpty(),
            intent.getStringExtra(EXTRA_URL).orEmpty(),
            intent.getBooleanExtra(EXTRA_FETCH_SUPER_TOKEN, true),
            intent.getIntExtra(EXTRA_REQUEST_TYPE, 0),
            intent.getStringExtra(EXTRA_DATA).orEmpty()
        )
    }

    protected lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)

        title = viewModel.getTitle()
        if (!intent.getBooleanExtra(EXTRA_TOOLBAR_VISIBLE, true)) {
            supportActionBar?.hide()
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val cookieManager = CookieManager.getInstance()
        viewModel.getCookies().forEach { cookieManager.setCookie(viewModel.url, it) }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url) ?: false
        }

        // The page is loaded once the token is known (or not needed); data, when given, is shown
        // in place of the url's content.
        viewModel.state.observe(this) { state ->
            if (state.isLoading) return@observe
            if (state.data.isNotEmpty()) {
                webView.loadDataWithBaseURL(state.url, state.data, "text/html", "utf-8", null)
            } else if (state.url.isNotEmpty()) {
                webView.loadUrl(state.url)
            }
        }

        onBackPressedDispatcher.addCallback(this) {
            if (!handleBackPressed()) finish()
        }
    }

    /**
     * Returns true when the url is handled here and must not be loaded, null when the web view
     * loads it.
     */
    open fun handleUrl(uri: Uri): Boolean? {
        if (viewModel.isPdf(uri)) {
            webView.loadUrl(viewModel.buildGoogleViewerUrl(uri))
            return true
        }
        if (uri.scheme != "http" && uri.scheme != "https") {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this link; the page stays as it is.
            }
            return true
        }
        return null
    }

    /**
     * Back goes back in the page history first; returns false when the screen should close.
     */
    open fun handleBackPressed(): Boolean {
        if (!webView.canGoBack()) return false
        if (!allowGoBack()) webView.goBack()
        return true
    }

    /**
     * Returns true when a subclass takes over the in-page back navigation.
     */
    open fun allowGoBack(): Boolean = false

    companion object {
        private const val EXTRA_SHOW_TITLE = "extra:showTitle"
        private const val EXTRA_TITLE = "extra:title"
        private const val EXTRA_URL = "extra:url"
        private const val EXTRA_FETCH_SUPER_TOKEN = "extra:shouldFetchSuperToken"
        private const val EXTRA_REQUEST_TYPE = "extra:requestType"
        private const val EXTRA_DATA = "extra:data"
        private const val EXTRA_TOOLBAR_VISIBLE = "extra:toolbarVisible"

        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            url: String,
            title: String = "",
            toolbarVisible: Boolean = true
        ): Intent = Intent(context, BkWebViewActivity::class.java).apply {
            putExtra(EXTRA_URL, url)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_TOOLBAR_VISIBLE, toolbarVisible)
        }

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent = newIntent(context, url)

        /**
         * An external page opens in the browser instead of this screen.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, title: String, url: String, isExternal: Boolean = false): Intent =
            if (isExternal) Intent(Intent.ACTION_VIEW, Uri.parse(url)) else newIntent(context, url, title)
    }
}
