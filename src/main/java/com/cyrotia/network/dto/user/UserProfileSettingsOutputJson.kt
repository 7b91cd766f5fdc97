/*
 * Maps, through Gson, a settings response that holds eight named features, each with the same four
 * boolean channel flags. The two toPairList methods flatten this into ordered (key, value) lists,
 * feature first and then channel, so callers can loop over both levels.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserProfileSettingsOutputJson(
    @field:SerializedName("features") val features: FeaturesJson
) {
    data class FeaturesJson(
        @field:SerializedName("bank") val bank: CommunicationChannelJson,
        @field:SerializedName("bills") val bills: CommunicationChannelJson,
        @field:SerializedName("cashback") val cashback: CommunicationChannelJson,
        @field:SerializedName("fun") val `fun`: CommunicationChannelJson,
        @field:SerializedName("insurance") val insurance: CommunicationChannelJson,
        @field:SerializedName("loan") val loan: CommunicationChannelJson,
        @field:SerializedName("mortgage") val mortgage: CommunicationChannelJson,
        @field:SerializedName("savings") val savings: CommunicationChannelJson
    ) {
        /**
         * Each key string repeats its SerializedName, so a renamed JSON field must be changed in
         * both places; the list order follows the declaration order.
         */
        fun toPairList() = listOf(
            "bank" to bank,
            "bills" to bills,
            "cashback" to cashback,
            "fun" to `fun`,
            "insurance" to insurance,
            "loan" to loan,
            "mortgage" to mortgage,
            "savings" to savings
        )

        data class CommunicationChannelJson(
            @field:SerializedName("activity") val activity: Boolean,
            @field:SerializedName("notification") val notification: Boolean,
            @field:SerializedName("opportunity") val opportunity: Boolean,
            @field:SerializedName("home_tile") val homeTile: Boolean
        ) {
            // The pair key is the JSON name "home_tile", not the property name homeTile.
            fun toPairList() = listOf(
                "activity" to activity,
                "notification" to notification,
                "opportunity" to opportunity,
                "home_tile" to homeTile
            )
        }
    }
}
