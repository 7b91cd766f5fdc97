/*
 * Room table row for credit eligibility: status, amounts and an optional refresh Instant.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant

/**
 * Leaving id at 0 lets Room assign a new key on insert.
 */
@Entity(tableName = ELIGIBILITY_CREDIT_TABLE_NAME,)
data class EligibilityCreditEntity(
    @PrimaryKey(autoGenerate = true)
    val id : Int= 0,
    val status: String = "",
    val statusCL: String? = null,
    val availableAmount: Double = 0.0,
    val maxAuthorizedAmount: Double = 0.0,
    val refreshedAt: Instant? = null,
    val demandId: String? = null,
    val delayNextCredit: Int? = null,
    val mode: String? = null
)
