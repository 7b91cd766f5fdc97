package com.cyrotia.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Sponsor related information of a user
 * [userId] is the user id
 * [sponsorCode] is the sponsor code of the user
 * [nbSponsored] is the number of people sponsored by this user.
 * [maxSponsees] is the maximum of sponsorships the user can get.
 * [status] is the status of the sponsorship program for a "sponsee". May be absent.
 * [rewardSponsee] is the reward of a "sponsee"
 * [rewardSponsor] is the reward of the "sponsor"
 * [registrationDate] is the date where the user registered or created his/her account
 */
data class UserSponsorshipJson(
    @SerializedName(value = "user_id")
    val userId: String,
    @SerializedName(value = "sponsor_code")
    val sponsorCode: String,
    @SerializedName(value = "nb_sponsored")
    val nbSponsored: Int,
    @SerializedName(value = "max_nb_sponsees")
    val maxSponsees: Int,
    @SerializedName(value = "sponsorship_status")
    val status: String?,
    @SerializedName(value = "reward_sponsor")
    val rewardSponsor: Double,
    @SerializedName(value = "reward_sponsee")
    val rewardSponsee: Double,
    @SerializedName(value = "user_registration_date")
    val registrationDate: String
)
