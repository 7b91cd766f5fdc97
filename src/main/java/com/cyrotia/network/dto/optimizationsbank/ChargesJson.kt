package com.cyrotia.network.dto.optimizationsbank

import serialization.JsonFieldName

/**
 * Whole charges payload: the global totals plus one entry per bank in banks_charges.
 */
data class ChargesJson (
    @field:JsonFieldName(value = "global_charges")
    val globalCharges: GlobalChargesJson,
    @field:JsonFieldName(value = "banks_charges")
    val banksChargesList: List<BanksChargesJson>
)
