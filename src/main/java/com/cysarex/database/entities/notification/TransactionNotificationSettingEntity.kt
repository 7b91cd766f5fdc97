/*
 * Room entity for the transaction notification setting: separate debit and credit thresholds, each
 * with its own on/off flag.
 */
package com.cysarex.database.entities.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import notification.NotificationType

@Entity(tableName = "transactionNotificationSetting")
data class TransactionNotificationSettingEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long = 0L,

    @Ignore
    val type: NotificationType? = null,

    @ColumnInfo(name = "debitThreshold")
    val debitThreshold: Double = -500.0,

    @ColumnInfo(name = "isDebitActivated")
    val debitActivated: Boolean = false,

    @ColumnInfo(name = "creditThreshold")
    val creditThreshold: Double = -500.0,

    @ColumnInfo(name = "isCreditActivated")
    val creditActivated: Boolean = false
)
