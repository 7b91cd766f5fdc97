/*
 * Holds an id plus two boolean flags for the accepted legal state.
 */
package com.cysarex.database.entities

data class AcceptLegalStateEntity(
    val id: Long,
    val acceptCGU: Boolean,
    val cashbackAloEnable: Boolean,
)
