/*
 * Holds the table name that coach theme rows are stored under.
 */
package com.cysarex.database.entities

const val COACH_THEME_TABLE_NAME = "coach_theme"
