/*
 * Room entity storing one user alert preference: whether a topic on a channel is checked.
 */
package com.cysarex.database.entities.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by a string id that the caller supplies; Room does not generate it.
 */
@Entity(tableName = "alertSettingsUser")
data class AlertSettingsUserEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val id: String,
    @ColumnInfo(name = "topic") val topic: String,
    @ColumnInfo(name = "channel") val channel: String,
    @ColumnInfo(name = "isChecked") val isChecked: Boolean
)
