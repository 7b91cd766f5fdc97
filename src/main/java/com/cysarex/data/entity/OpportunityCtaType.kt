/*
 * Three ways a call to action can open; @Keep keeps these constants through code shrinking.
 */
package com.cysarex.data.entity

import androidx.annotation.Keep

@Keep
enum class OpportunityCtaType {
    WEBVIEW,
    DEEPLINK,
    BROWSER
}
