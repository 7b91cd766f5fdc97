/*
 * Gson-mapped alert payload that pairs an alert type with its delivery actions and target email.
 */
package com.cyrotia.network.dto.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertJson(
    @SerializedName("type")
    val type: String,

    @SerializedName("actions")
    val actions: List<String>,

    @SerializedName("email")
    val email: String,
) {
    /**
     * Known values for the type field and for entries of the actions list.
     */
    companion object {
        val TYPE_CASHBACK_PLUGIN_REMINDER = "CASHBACK_PLUGIN_REMINDER"

        val ACTION_EMAIL = "EMAIL"
    }
}
