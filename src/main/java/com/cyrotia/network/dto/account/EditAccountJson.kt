package com.cyrotia.network.dto.account

import com.google.gson.annotations.SerializedName

/**
 * A partial account update: only the fields that are set are sent.
 */
data class EditAccountJson(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val userGroupName: String? = null,
    @SerializedName("is_pro")
    val isPro: Boolean? = null,
    @SerializedName("used_for_analysis")
    val isSelected: Boolean? = null,
    @SerializedName("is_hidden")
    val isHidden: Boolean? = null,
)
