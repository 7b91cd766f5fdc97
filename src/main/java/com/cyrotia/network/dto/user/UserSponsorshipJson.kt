/*
 * Holds a user's sponsorship figures and rewards, which Gson maps from snake_case JSON keys onto
 * Kotlin properties; only the status is declared nullable.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

/**
 * The registration date stays a raw string, so callers must parse it themselves.
 */
data class UserSponsorshipJson(
    @field:SerializedName("user_id") val userId: String,
    @field:SerializedName("sponsor_code") val sponsorCode: String,
    @field:SerializedName("nb_sponsored") val nbSponsored: Int,
    @field:SerializedName("max_nb_sponsees") val maxSponsees: Int,
    @field:SerializedName("sponsorship_status") val status: String?,
    @field:SerializedName("reward_sponsor") val rewardSponsor: Double,
    @field:SerializedName("reward_sponsee") val rewardSponsee: Double,
    @field:SerializedName("user_registration_date") val registrationDate: String
)
