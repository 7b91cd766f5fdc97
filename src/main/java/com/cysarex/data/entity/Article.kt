/*
 * Immutable article record: identifier, title, date string, two URLs, featured strings and feed
 * categories.
 */
package com.cysarex.data.entity

import app.feed2.FeedCategory

data class Article(
    val uuid: String,
    val title: String,
    val date: String,
    val funnelUrl: String,
    val featuredList: List<String>,
    val imageUrl: String,
    val typeList: List<FeedCategory>,
)
