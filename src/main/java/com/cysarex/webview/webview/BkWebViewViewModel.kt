/*
 * Holds what a WebView screen needs to load its page and publishes it as State (a loading flag, a
 * URL and data) through LiveData. Construction picks the path: app URLs that need the viewer start
 * fetchToken, and the token is appended as token_uuid. Every other URL is posted right away. The
 * class also reads and clears stored cookies, builds Google viewer links for PDFs and sends a
 * refresh analytics event.
 */
package com.cysarex.webview.webview

import android.net.Uri
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.ErrorReporter
import app.util.HostMatcher
import app.util.urlEncode
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.launch
import supertoken.SuperTokenRepository

open class BkWebViewViewModel(
  private val showTitle: Boolean,
  private val title: String,
  val url: String,
  private val isViewerEnabled: Boolean,
  val backDepth: Int,
  val data: String,
  private val tracking: OnboardingTracker,
  val webViewRepo: SuperTokenRepository,
  private val encryptedPreferences: EncryptedPreferences,
) :
  ViewModel(), WebViewUrlFilter {

  var token: String? = null
  var state: MutableLiveData<State> = MutableLiveData()
    private set
  private val urlFilter: WebViewUrlFilter = this@BkWebViewViewModel

  init {
    if (needsViewer()) {
      fetchToken()
    } else {
      state.postValue((State(isLoading = false, url = url, data = data)))
    }
  }

  private fun appendTokenParameter(value: String): String =
    Uri.parse(value).buildUpon().appendQueryParameter("token_uuid", token).toString()

  fun clearCookies() {
    encryptedPreferences.remove(Entry.PREF_COOKIES)
  }

  fun fetchToken() {
    // The URL is empty while loading, so no page loads before the token result arrives.
    state.postValue(State(isLoading = true, url = "", data = data))

    viewModelScope.launch {
      webViewRepo.fetchSuperToken().collect { tokenResult ->
        tokenResult.exceptionOrNull()?.let {
          // On failure the page still loads, just without the token parameter.
          state.postValue(State(isLoading = false, url = url, data = data))
          ErrorReporter.onError(it)
        }

        tokenResult.onSuccess { token ->
          this@BkWebViewViewModel.token = token.token
          state.postValue(State(isLoading = false, url = appendTokenParameter(url), data = data))
        }
      }
    }
  }

  fun getCookies(): List<String> = encryptedPreferences.getStringList(Entry.PREF_COOKIES)

  fun getTitle(): String = if (showTitle) title else ""

  fun needsViewer(): Boolean {
    return (HostMatcher.isAppUrl(url) && urlFilter.shouldOverrideUrl(url)) &&
      isViewerEnabled
  }

  /**
   * Only the path is checked, so a query such as ?f=a.pdf does not count, and a null path gives
   * false.
   */
  fun isPdf(uri: Uri): Boolean = uri.path?.endsWith(".pdf") ?: false

  fun sendTrackingEvent() {
    tracking.trackAndObserve(AnalyticsEvent.WebviewRefreshed())
  }

  fun buildGoogleViewerUrl(uri: Uri): String {
    val sourceUrl = uri.toString()

    return "$GOOGLE_VIEWER_URL${sourceUrl.urlEncode()}"
  }

  data class State(var isLoading: Boolean, var url: String, var data: String)

  companion object {
    private const val GOOGLE_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url="
  }
}
