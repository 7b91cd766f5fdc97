package com.cysarex.webview.webview

/** URL check applied before loading; accepts every URL unless an implementation narrows it. */
interface WebViewUrlFilter {
  fun shouldOverrideUrl(url: String): Boolean = true
}
