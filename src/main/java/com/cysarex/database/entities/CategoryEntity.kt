package com.cysarex.database.entities

const val CATEGORY_TABLE_NAME = "category"

/**
 * A category as stored in the `category` table. Server categories are never custom, deleted or
 * "other"; color and image come only with custom categories.
 */
data class CategoryEntity(
    val id: Long,
    val name: String,
    val normalizedName: String,
    val position: Long?,
    val isCustom: Boolean,
    val other: Boolean,
    val deleted: Boolean,
    val color: String?,
    val imageId: String?
)
