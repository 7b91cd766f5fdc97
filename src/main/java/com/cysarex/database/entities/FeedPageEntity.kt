/*
 * Pairs a feed page's status code with its link string.
 */
package com.cysarex.database.entities

const val FEED_PAGE_TABLE_NAME = "feed_page"

data class FeedPageEntity(
    val status: Int,
    val link: String
)
