/*
 * Top of the charges payload: global totals plus one BanksChargesJson for each element of the
 * banks_charges array.
 */
package com.cyrotia.network.dto.optimizationsbank

import com.google.gson.annotations.SerializedName

data class ChargesJson (
    @field:SerializedName(value = "global_charges")
    val globalCharges: GlobalChargesJson,
    @field:SerializedName(value = "banks_charges")
    val banksChargesList: List<BanksChargesJson>
)
