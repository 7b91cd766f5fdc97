/*
 * Room entity storing a widget's position, keyed by a string id that the caller supplies.
 */
package com.cysarex.database.entities.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "widget")
data class WidgetEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val id: String,
    @ColumnInfo(name = "position") val position: Int
)
