/*
 * Holds the table name constant, visible only inside this module.
 */
package com.cysarex.database.entities

internal const val ACCEPT_LEGAL_STATE_TABLE_NAME = "accept_legal_state"
