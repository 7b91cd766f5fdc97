/*
 * Holds the opportunity table name as a compile-time constant under a fixed JVM class name.
 */
@file:JvmName("OpportunityEntityKt")

package com.cysarex.database.entities

const val OPPORTUNITY_TABLE_NAME = "opportunity"
