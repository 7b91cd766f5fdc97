package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row table: id defaults to 1, so inserting replaces the one saved interval.
 */
const val BK_INTERVAL_TABLE_NAME = "bk_interval"

// id is the key
// we only save one row
@Entity(tableName = BK_INTERVAL_TABLE_NAME)
data class BkIntervalEntity(
    @PrimaryKey
    val id: Int = 1,
    val type: String,
    val startMillis: Long,
    val endMillis: Long,
)
