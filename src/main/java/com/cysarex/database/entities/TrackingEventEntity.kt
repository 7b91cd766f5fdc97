package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val TRACKING_EVENT_TABLE_NAME = "tacking_event_logger"

/**
 * A tracked event kept in the in-memory database, with whether it was sent to the server.
 */
data class TrackingEventEntity(
    val id: Long = 0,
    val name: String,
    val params: String,
    val date: Instant,
    val isSent: Boolean
)
