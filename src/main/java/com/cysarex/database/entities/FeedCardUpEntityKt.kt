/*
 * Holds the table name, matching the class name, for FeedCardUpEntity.
 */
@file:JvmName("FeedCardUpEntityKt")

package com.cysarex.database.entities

const val FEED_CARD_UP_ENTITY_TABLE_NAME: String = "FeedCardUpEntity"
