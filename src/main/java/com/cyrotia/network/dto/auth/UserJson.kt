package com.cyrotia.network.dto.auth

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.UserPlanJson
import com.cyrotia.network.dto.json.UserProfileJson
import com.cyrotia.network.dto.json.UserSocialJson
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the server sends it; every field may be absent.
 */
data class UserJson(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("created_at")
    val registerDate: BkDateTime? = null,
    @SerializedName("profile")
    val userProfileJson: UserProfileJson? = null,
    @SerializedName("social")
    val userSocialJson: UserSocialJson? = null,
    @SerializedName("has_password")
    val hasPassword: Boolean? = null,
    @SerializedName("trial_used")
    val trialUsed: Boolean? = null,
    @SerializedName("plan")
    val userPlanJson: UserPlanJson? = null,
    @SerializedName("accepted_cgu_date")
    val acceptedCGUDate: BkDateTime? = null,
)
