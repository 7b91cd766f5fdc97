/*
 * Tracking event record: a name, its params and a date, all strings.
 */
package com.cysarex.data.entity

data class TrackingData(
    val name: String,
    val params: String,
    val date: String,
)
