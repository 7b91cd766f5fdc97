/*
 * Defines the feed table name constant that FeedEntity's Room annotation uses.
 */
@file:JvmName("FeedEntityKt")

package com.cysarex.database.entities

const val FEED_TABLE_NAME = "feed"
