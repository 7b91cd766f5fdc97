/*
 * Defines the table name that currency rows are stored under.
 */
package com.cysarex.database.entities

const val CURRENCY_TABLE_NAME = "currency"
