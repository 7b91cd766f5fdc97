/*
 * Gson reads one global_charges summary and turns the banks_charges array into a list of
 * BanksChargesJson.
 */
package com.cyrotia.network.model.optimizationsbank

import com.google.gson.annotations.SerializedName

data class ChargesJson(
    @SerializedName("global_charges") val globalCharges: GlobalChargesJson,
    @SerializedName("banks_charges") val banksChargesList: List<BanksChargesJson>,
)
