/*
 * Describes a category with parent id, custom flag, colour and icon.
 */
package com.cysarex.data.entity

data class SubscriptionCategory(
    val id: Long,
    val parentId: Long,
    val isCustom: Boolean,
    private val categoryName: String,
    val color: String,
    val icon: String,
)
