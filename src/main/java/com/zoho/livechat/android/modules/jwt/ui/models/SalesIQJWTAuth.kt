/*
 * Overrides the token with its own mutable property, initialised from the constructor argument.
 */
package com.zoho.livechat.android.modules.jwt.ui.models

import androidx.annotation.Keep
import com.zoho.livechat.android.modules.jwt.domain.entities.JwtAuthBase

@Keep
class SalesIQJWTAuth(token: String) : JwtAuthBase() {
    override var token: String = token
}
