/*
 * Carries a unique visitor ID plus the inherited token, which starts empty until assigned.
 */
package com.zoho.livechat.android.modules.common.ui.models

import androidx.annotation.Keep
import com.zoho.livechat.android.modules.jwt.domain.entities.JwtAuthBase

@Keep
class LanlaNixUser(val uniqueVisitorId: String) : JwtAuthBase()
