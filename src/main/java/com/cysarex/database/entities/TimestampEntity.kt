package com.cysarex.database.entities

const val TIMESTAMP_TABLE_NAME = "timestamp"

/**
 * The last time, in epoch milliseconds, that data of one type was stored; one row per type.
 */
data class TimestampEntity(
    val type: String,
    val value: Long
)
