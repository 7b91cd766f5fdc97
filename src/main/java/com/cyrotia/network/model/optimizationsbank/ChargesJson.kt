package com.cyrotia.network.model.optimizationsbank

import am.c_2

/**
 * The Kotlin name banksChargesList is bound to the key banks_charges; the global totals are kept
 * apart from the per-bank list.
 */
data class ChargesJson(
    @c_2("global_charges") val globalCharges: GlobalChargesJson,
    @c_2("banks_charges") val banksChargesList: List<BanksChargesJson>,
)
