package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

class TokenSession(private val token: String?, private val expireAt: BkDateTime?, private val deviceId: String = "") {

    // True when the token is missing, has expired, or expires today or tomorrow
    val isValid: Boolean
        get() {
            // An empty token counts the same as a null one.
            return if (token.isNullOrEmpty()) {
                true
            } else if (expireAt?.isToday() == true || expireAt?.isBefore(BkDateTime.now()) == true) {
                true
            } else if (expireAt?.isTomorrow() == true) {
                true
            } else {
                false
            }
        }
}
