package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * status defaults to an empty string when omitted, so callers may build the JSON with only the id.
 */
data class UpdateCampaignJson(@JsonFieldName("id") val id: Int, @JsonFieldName("status") val status: String = "")
