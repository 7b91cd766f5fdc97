/*
 * Holds the feature table name used by FeatureEntity's annotation.
 */
@file:JvmName("FeatureEntityKt")

package com.cysarex.database.entities

const val FEATURE_TABLE_NAME: String = "feature"
