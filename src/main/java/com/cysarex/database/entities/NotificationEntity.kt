/*
 * Holds one stored notification; its send time is a plain Long.
 */
package com.cysarex.database.entities

const val NOTIFICATION_TABLE_NAME = "notification"

data class NotificationEntity(
    val id: Long,
    val message: String,
    val action: String,
    val sendAt: Long,
    val status: String
)
