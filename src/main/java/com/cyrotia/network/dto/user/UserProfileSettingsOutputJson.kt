package com.cyrotia.network.dto.user

import serialization.JsonFieldName

data class UserProfileSettingsOutputJson(
    @field:JsonFieldName("features") val features: FeaturesJson
) {
    /**
     * Every feature is non-nullable, so a payload missing any of the eight objects cannot be
     * represented by this type.
     */
    data class FeaturesJson(
        @field:JsonFieldName("bank") val bank: CommunicationChannelJson,
        @field:JsonFieldName("bills") val bills: CommunicationChannelJson,
        @field:JsonFieldName("cashback") val cashback: CommunicationChannelJson,
        @field:JsonFieldName("fun") val `fun`: CommunicationChannelJson,
        @field:JsonFieldName("insurance") val insurance: CommunicationChannelJson,
        @field:JsonFieldName("loan") val loan: CommunicationChannelJson,
        @field:JsonFieldName("mortgage") val mortgage: CommunicationChannelJson,
        @field:JsonFieldName("savings") val savings: CommunicationChannelJson
    ) {
        /**
         * Keys repeat the JSON field names, so a renamed annotation must be renamed here too;
         * order is fixed and gives one entry per feature, eight in all.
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
            @field:JsonFieldName("activity") val activity: Boolean,
            @field:JsonFieldName("notification") val notification: Boolean,
            @field:JsonFieldName("opportunity") val opportunity: Boolean,
            @field:JsonFieldName("home_tile") val homeTile: Boolean
        ) {
            // Returns four flag pairs in declaration order, keyed like the JSON fields, so
            // "home_tile" keeps its underscore rather than the property name.
            fun toPairList() = listOf(
                "activity" to activity,
                "notification" to notification,
                "opportunity" to opportunity,
                "home_tile" to homeTile
            )
        }
    }
}
