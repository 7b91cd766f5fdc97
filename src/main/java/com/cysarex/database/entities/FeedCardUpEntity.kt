/*
 * Room row for a card entry keyed by id.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id is unique, so rows may repeat an idCard.
 */
@Entity(tableName = FEED_CARD_UP_ENTITY_TABLE_NAME)
data class FeedCardUpEntity (
    @PrimaryKey
    val id: String,
    val idCard: String,
    val type: String,
    val nature: String,
    val dateTimeStamp: Long
)
