package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * One keyword of a subscription, as sent with the subscriptions list ("withKeywords").
 */
@Keep
data class SubscriptionKeywordJson(
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("activated") val activated: Boolean?,
)
