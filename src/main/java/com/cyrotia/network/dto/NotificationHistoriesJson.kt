package com.cyrotia.network.dto

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * One notification history entry; sendAt comes from "send_at".
 */
data class NotificationHistoriesJson(
    @JsonFieldName("id")
        val id: Long,
    @JsonFieldName("message")
        val message: String,
    @JsonFieldName("action")
        val action: String,
    @JsonFieldName("send_at")
        val sendAt: BkDateTime,
)
