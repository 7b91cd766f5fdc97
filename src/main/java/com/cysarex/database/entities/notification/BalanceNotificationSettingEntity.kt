package com.cysarex.database.entities.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import notification.NotificationType

@Entity(tableName = "balanceNotificationSetting")
data class BalanceNotificationSettingEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long = 0L,

    @Ignore
    val type: NotificationType? = null
)
