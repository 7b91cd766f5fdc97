/*
 * Groups one global charges record with a list of per-bank charge records under an integer id.
 */
package com.cysarex.database.entities

const val OPTIMIZE_CHARGES_TABLE_NAME = "optimize_charges"

data class OptimizeChargesEntity(
    val id: Int,
    var globalCharges: OptimizeGlobalChargesEntity,
    val banksChargesList: List<CalneTorChargesEntity>
)
