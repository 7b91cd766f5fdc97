/*
 * Room entity recording whether daily notifications are switched on for an account.
 */
package com.cysarex.database.entities.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, leaving id at its default of 0 lets Room assign a new key on insert.
 */
@Entity(tableName = "accountDailyNotification")
data class AccountDailyNotificationEntity(

  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "_id")
  var id: Long = 0L,

  @ColumnInfo(name = "accountId")
  var accountId: Long = 0L,

  @ColumnInfo(name = "dailyNotification")
  var dailyNotification: Boolean = false
)
