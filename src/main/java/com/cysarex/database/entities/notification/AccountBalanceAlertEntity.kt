/*
 * Room entity holding a per-account balance alert: an overdraft flag and amount, plus optional
 * maximum and minimum thresholds.
 */
package com.cysarex.database.entities.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "accounBalanceAlert")
data class AccountBalanceAlertEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "accountId") val accountId: Long,
    @ColumnInfo(name = "isOverdraftEnable") val isOverdraftEnable: Boolean,
    @ColumnInfo(name = "overdraft") val overdraft: Double,
    @ColumnInfo(name = "maxThreshold") val maxThreshold: Double?,
    @ColumnInfo(name = "minThreshold") val minThreshold: Double?
)
