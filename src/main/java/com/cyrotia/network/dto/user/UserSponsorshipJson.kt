package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Field names map JSON keys; status is the only nullable field, so every other key must be present
 * with its declared type.
 */
data class UserSponsorshipJson(
    @field:JsonFieldName("user_id") val userId: String,
    @field:JsonFieldName("sponsor_code") val sponsorCode: String,
    @field:JsonFieldName("nb_sponsored") val nbSponsored: Int,
    @field:JsonFieldName("max_nb_sponsees") val maxSponsees: Int,
    @field:JsonFieldName("sponsorship_status") val status: String?,
    @field:JsonFieldName("reward_sponsor") val rewardSponsor: Double,
    @field:JsonFieldName("reward_sponsee") val rewardSponsee: Double,
    @field:JsonFieldName("user_registration_date") val registrationDate: String
)
