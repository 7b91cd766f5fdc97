/*
 * Gson model of seven nullable flags read from one flat JSON object.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserPreferencesJson(
    @SerializedName("user input / user preferences / analysis")
    val analysis: Boolean?,

    @SerializedName("user input / user preferences / account centralisation")
    val accountCentralisation: Boolean?,

    @SerializedName("user input / user preferences / cashback")
    val cashback: Boolean?,

    @SerializedName("user input / user preferences / consumer loan")
    val consumerLoan: Boolean?,

    @SerializedName("user input / user preferences / bills")
    val bills: Boolean?,

    @SerializedName("user input / user preferences / bank")
    val bank: Boolean?,

    @SerializedName("user input / user preferences / savings")
    val saving: Boolean?,
)
