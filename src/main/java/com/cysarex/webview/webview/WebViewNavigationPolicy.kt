package com.cysarex.webview.webview

import android.net.Uri

/** Optional WebView behaviour switches; every default is off. */
interface WebViewNavigationPolicy {
  fun shouldShowProgress(): Boolean = false

  fun allowsFileAccess(): Boolean = false

  fun allowsDownloads(): Boolean = false

  /** Returns `null` when no decision is made for the given URI. */
  fun interceptUri(uri: Uri): Boolean? = null
}
