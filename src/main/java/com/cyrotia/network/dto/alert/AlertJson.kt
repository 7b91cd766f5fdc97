package com.cyrotia.network.dto.alert

import androidx.annotation.Keep
import serialization.JsonFieldName

@Keep
data class AlertJson(
    @JsonFieldName("type")
    val type: String,

    @JsonFieldName("actions")
    val actions: List<String>,

    @JsonFieldName("email")
    val email: String,
) {
    companion object {
        val TYPE_CASHBACK_PLUGIN_REMINDER = "CASHBACK_PLUGIN_REMINDER"

        val ACTION_EMAIL = "EMAIL"
    }
}
