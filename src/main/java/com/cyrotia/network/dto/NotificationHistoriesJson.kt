/*
 * Gson model for one notification history entry: its id, message text, action string and send time
 * as a BkDateTime.
 */
package com.cyrotia.network.dto

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

data class NotificationHistoriesJson(
    @SerializedName("id")
        val id: Long,
    @SerializedName("message")
        val message: String,
    @SerializedName("action")
        val action: String,
    @SerializedName("send_at")
        val sendAt: BkDateTime,
)
