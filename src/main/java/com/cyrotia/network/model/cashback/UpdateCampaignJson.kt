package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Body naming a campaign by id; status defaults to empty when not given.
 */
data class UpdateCampaignJson(
    @c_2("id")
    val id: Int,
    @c_2("status")
    val status: String = ""
)
