/*
 * Room row storing one value per feature name.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * originalValue copies value unless passed explicitly.
 */
@Entity(tableName = FEATURE_TABLE_NAME)
data class FeatureEntity(
    @PrimaryKey
    val name: String,
    val value: String,
    val originalValue: String = value
)
