/*
 * Adds to the shared web view model the redirect URL that the credit activity watches for, plus a
 * redirect-step flag. Every other constructor argument is passed straight to the base class in the
 * same order.
 */
package com.teltaren.credit.webview

import analytics.OnboardingTracker
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.webview.webview.BkWebViewViewModel
import supertoken.SuperTokenRepository

class CreditWebViewViewModel(
    showTitle: Boolean,
    title: String,
    url: String,
    shouldFetchSuperToken: Boolean,
    requestType: Int,
    data: String,
    val redirectUrl: String,
    tracking: OnboardingTracker,
    webViewRepo: SuperTokenRepository,
    encryptedPreferences: EncryptedPreferences
) : BkWebViewViewModel(
    showTitle,
    title,
    url,
    shouldFetchSuperToken,
    requestType,
    data,
    tracking,
    webViewRepo,
    encryptedPreferences
) {
    /**
     * True only at backDepth 22, the same depth at which handleUrl finishes with result 4.
     */
    val isRedirectStep: Boolean
        get() = backDepth == 22
}
