/*
 * Identifies a sponsored user by id, with a first name that may be null.
 */
package com.cysarex.data.entity

data class Sponsee(
    val userId: String,
    val firstName: String?,
)
