package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Keys are full paths with spaces and slashes, matched exactly, so any change in spacing or case
 * breaks the mapping; saving maps to "savings".
 */
data class UserPreferencesJson(
    @JsonFieldName("user input / user preferences / analysis")
    val analysis: Boolean?,

    @JsonFieldName("user input / user preferences / account centralisation")
    val accountCentralisation: Boolean?,

    @JsonFieldName("user input / user preferences / cashback")
    val cashback: Boolean?,

    @JsonFieldName("user input / user preferences / consumer loan")
    val consumerLoan: Boolean?,

    @JsonFieldName("user input / user preferences / bills")
    val bills: Boolean?,

    @JsonFieldName("user input / user preferences / bank")
    val bank: Boolean?,

    @JsonFieldName("user input / user preferences / savings")
    val saving: Boolean?,
)
